/*
 * Parses one income ranking entry from a JSON object into read-only fields, holding the creation
 * time as epoch milliseconds and the amount read from "history_money".
 */
package com.lf.mm.control.rank.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class IncomeBean {
    private String userName;
    private String userPhone;
    private String userIcon;
    private String userId;
    private long createTime;
    private double historyMoney;

    /**
     * The body runs once and ends at the break in its last block. A missing key, a wrong type or
     * bad time text throws, and RankListCache then leaves this entry out.
     */
    public IncomeBean(JSONObject obj) throws ParseException, JSONException {
        do {
            {
                userName = obj.getString("name");
            }
            {
                userPhone = obj.getString("phone");
            }
            {
                userIcon = obj.getString("icon_url");
            }
            {
                userId = obj.getString("user_id");
            }
            {
                String createTimeStr = obj.getString("create_time");
                // The text must begin in "yyyy-MM-dd HH:mm:ss" form; it is read in the default
                // time zone and stored as epoch milliseconds.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date create = format.parse(createTimeStr);
                createTime = create.getTime();
            }
            {
                historyMoney = obj.getDouble("history_money");
                break;
            }
        } while (!false);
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

    public final long getCreateTime() {
        return createTime;
    }

    public final double getHistoryMoney() {
        return historyMoney;
    }
}
