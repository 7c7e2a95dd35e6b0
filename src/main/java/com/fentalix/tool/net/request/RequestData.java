/*
 * Wraps a platform profile map and reads its values as text; a missing key or a null value reads
 * as an empty string.
 */
package com.fentalix.tool.net.request;

import java.util.Map;

/**
 * 第三方 (QQ) 登录取得的用户资料 (平台资料的键: openid, nickname, sex, headimgurl).
 */
public class RequestData {

	private final Map<String, Object> info;

	public RequestData(Map<String, Object> info) {
		this.info = info;
	}

	private String get(String key) {
		Object value = info.get(key);
		return value == null ? "" : value.toString();
	}

	public String getOpenId() {
		return get("openid");
	}

	/** "男" 或 "女" (平台资料的 sex: 1 男, 2 女) */
	public String getSex() {
		// A sex of "1" gives "男"; any other value, a missing one included, gives "女".
		return "1".equals(get("sex")) ? "男" : "女";
	}

	public String getNickname() {
		return get("nickname");
	}

	public String getName() {
		return get("name");
	}

	public String getIconUrl() {
		return get("headimgurl");
	}

	public String getPhone() {
		return get("phone");
	}

	public String getBirthday() {
		return get("birthday");
	}
}
