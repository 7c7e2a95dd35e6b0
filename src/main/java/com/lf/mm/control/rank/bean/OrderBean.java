/*
 * Parses one order ranking entry. The user details sit in a nested "userBean" object and the item
 * details in a nested "multilistBean" object, and both are flattened into read-only fields. The
 * constructor body runs once and ends at the break in its last block. A missing key, a wrong type
 * or an unparsable time throws, and RankListCache then skips the entry.
 */
package com.lf.mm.control.rank.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderBean {
    public static int SCHEMA_VERSION = 2;
    private String userName;
    private String userPhone;
    private String userIcon;
    private String userId;
    private long orderTime;
    private int shared;
    private String image;
    private String itemName;
    private String itemIcon;

    public OrderBean(JSONObject obj) throws ParseException, JSONException {
        do {
            // The user fields come from this nested object, not from the top level as in
            // FriendBean and IncomeBean.
            JSONObject friend = obj.getJSONObject("userBean");
            userName = friend.getString("name");
            userPhone = friend.getString("phone");
            userIcon = friend.getString("icon_url");
            userId = friend.getString("user_id");
            {
                String createTime = friend.getString("create_time");
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                format.parse(createTime).getTime();
            }
            {
                // The order time is parsed from "yyyy-MM-dd HH:mm:ss" text in the default time
                // zone into epoch milliseconds.
                String orderStr = obj.getString("order_time");
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date order = format.parse(orderStr);
                orderTime = order.getTime();
            }
            {
                // Kept as the raw integer from "is_share"; it is not mapped to a boolean here.
                shared = obj.getInt("is_share");
            }
            {
                image = obj.getString("image");
            }
            {
                // The item's name and icon come from this nested object.
                JSONObject item = obj.getJSONObject("multilistBean");
                String type = item.getString("type");
                itemName = item.getString("name");
                itemIcon = item.getString("icon_url");
                break;
            }
        } while (!false);
    }

    public final long getOrderTime() {
        return orderTime;
    }

    public final int getShared() {
        return shared;
    }

    public final String getImage() {
        return image;
    }

    public final String getItemName() {
        return itemName;
    }

    public final String getUserName() {
        return userName;
    }

    public final String getUserPhone() {
        return userPhone;
    }

    public final String getUserIcon() {
        return userIcon;
    }

    public final String getUserId() {
        return userId;
    }

    public final String getItemIcon() {
        return itemIcon;
    }
}
