/*
 * Holds a user profile that parse() reads from a JSON object. Only openid is required: a missing
 * openid throws JSONException, while the other text fields default to empty strings.
 */
package com.fentalix.tool.account.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信授权后取得的用户资料 (openid, nickname, sex, headimgurl, city, unionid).
 */
public class LoginResult {

	private String openId;
	private String nickname;
	/** 0 男, 1 女 (微信资料的 sex: 1 男, 2 女) */
	private int sex;
	private String avatarUrl;
	private String city;
	private String unionId;

	public void parse(JSONObject o) throws JSONException {
		openId = o.getString("openid");
		nickname = o.optString("nickname", "");
		// Only a sex of "1" gives 0; "2", a missing value or anything else gives 1.
		sex = "1".equals(o.optString("sex")) ? 0 : 1;
		avatarUrl = o.optString("headimgurl", "");
		city = o.optString("city", "");
		unionId = o.optString("unionid", "");
	}

	public String getQqOpenId() {
		return openId;
	}

	public String getQqNickname() {
		return nickname;
	}

	public int getSex() {
		return sex;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getCity() {
		return city;
	}

	public String getUnionId() {
		return unionId;
	}
}
