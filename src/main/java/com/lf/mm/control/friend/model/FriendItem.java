/*
 * Reads one friend entry from JSON. user_id is required, and getString throws JSONException when
 * it is missing; nick and icon_url default to empty text and income defaults to "0".
 */
package com.lf.mm.control.friend.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友 (徒弟) 列表的一项.
 */
public class FriendItem {

	private String id;
	private String name;
	private String iconUrl;
	private String income;

	public FriendItem(JSONObject o) throws JSONException {
		id = o.getString("user_id");
		name = o.optString("nick", "");
		iconUrl = o.optString("icon_url", "");
		income = o.optString("income", "0");
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getIncome() {
		return income;
	}
}
