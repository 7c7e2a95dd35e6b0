/*
 * Holds the current user as strings, read from and written back under one set of JSON keys, so the
 * server's data object and the stored copy share a format. After parsing, any field absent from
 * the JSON holds empty text, except sex, which holds "0". localAvatarPath is local only and is
 * never read from or written to JSON. Many getters and setters are aliases over the same field, so
 * a change made through one name shows through all of them.
 */
package com.lf.mm.control.friend.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前用户. 服务端 data 对象与本地 user.info 文件使用同一套键.
 */
public class UserInfo {

	private String userId = "";
	private String phone = "";
	private String imei = "";
	/** 昵称 (服务端的 nick) */
	private String nickname = "";
	private String trueName = "";
	private String description = "";
	/** 0 男, 1 女 */
	private String sex = "0";
	private String birthday = "";
	/** 头像地址 (icon_url), 本地缓存文件名取它的 md5 */
	private String avatarUrl = "";
	private String localAvatarPath;
	private String qqOpenId = "";
	private String wechatOpenId = "";
	/** 自己的收徒码 */
	private String invitationCode = "";
	/** 已绑定的师傅的收徒码 */
	private String inviteCode = "";
	private String inviterId = "";
	private String city = "";
	private String token = "";
	private String level = "";
	private String income = "";
	private String balance = "";
	private String createTime = "";

	public UserInfo() {
	}

	/**
	 * Reads only with optString, so a missing key leaves the default instead of throwing.
	 */
	public UserInfo(JSONObject o) throws JSONException {
		userId = o.optString("user_id", "");
		phone = o.optString("phone", "");
		imei = o.optString("imei", "");
		nickname = o.optString("nick", "");
		trueName = o.optString("true_name", "");
		description = o.optString("description", "");
		sex = o.optString("sex", "0");
		birthday = o.optString("birthday", "");
		avatarUrl = o.optString("icon_url", "");
		// The keys qq_app_id and wechat_app_id fill the open-id fields, and toJson writes them
		// back under the same keys.
		qqOpenId = o.optString("qq_app_id", "");
		wechatOpenId = o.optString("wechat_app_id", "");
		invitationCode = o.optString("invitation_code", "");
		inviteCode = o.optString("invite_code", "");
		inviterId = o.optString("inviter_id", "");
		city = o.optString("city", "");
		token = o.optString("token", "");
		level = o.optString("level", "");
		income = o.optString("income", "");
		balance = o.optString("balance", "");
		createTime = o.optString("create_time", "");
	}

	/**
	 * Writes every field except localAvatarPath under the keys the constructor reads, so new
	 * UserInfo(u.toJson()) gives back the same values.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject o = new JSONObject();
		o.put("user_id", userId);
		o.put("phone", phone);
		o.put("imei", imei);
		o.put("nick", nickname);
		o.put("true_name", trueName);
		o.put("description", description);
		o.put("sex", sex);
		o.put("birthday", birthday);
		o.put("icon_url", avatarUrl);
		o.put("qq_app_id", qqOpenId);
		o.put("wechat_app_id", wechatOpenId);
		o.put("invitation_code", invitationCode);
		o.put("invite_code", inviteCode);
		o.put("inviter_id", inviterId);
		o.put("city", city);
		o.put("token", token);
		o.put("level", level);
		o.put("income", income);
		o.put("balance", balance);
		o.put("create_time", createTime);
		return o;
	}

	/** 字段由 SessionManager.mergeUser 保持最新, 这里无需再读 */
	public void refresh() {
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Returns userId; there is no separate union-id field.
	 */
	public String getUnionId() {
		return userId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMobile() {
		return phone;
	}

	public String getAccount() {
		return phone;
	}

	/**
	 * A null, empty or whitespace-only phone counts as empty; for example, " " gives true.
	 */
	public boolean isPhoneEmpty() {
		return phone == null || phone.trim().length() == 0;
	}

	/**
	 * A user is a guest exactly when no phone is set, whatever QQ or WeChat ids are present.
	 */
	public boolean isGuest() {
		return isPhoneEmpty();
	}

	public String getImei() {
		return imei;
	}

	public String getQqOpenId() {
		return qqOpenId;
	}

	public void setQqOpenId(String qqOpenId) {
		this.qqOpenId = qqOpenId;
	}

	public String getQqId() {
		return qqOpenId;
	}

	public String getWechatOpenId() {
		return wechatOpenId;
	}

	public void setWechatOpenId(String wechatOpenId) {
		this.wechatOpenId = wechatOpenId;
	}

	public String getWechatId() {
		return wechatOpenId;
	}

	public String getWxId() {
		return wechatOpenId;
	}

	public String getWeixinId() {
		return wechatOpenId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getName() {
		return nickname;
	}

	public void setName(String name) {
		this.nickname = name;
	}

	public String getNick() {
		return nickname;
	}

	public String getUserName() {
		return nickname;
	}

	public String getChatAccount() {
		return nickname;
	}

	public String getTrueName() {
		return trueName;
	}

	public String getDescription() {
		return description;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * "1" gives 1; any other text, including "0", empty text or null, gives 0.
	 */
	public int getGender() {
		return "1".equals(sex) ? 1 : 0;
	}

	public void setGender(int gender) {
		// Stores the number as text. setGender(1) makes getGender return 1, but 2 is stored as "2"
		// and read back as 0.
		this.sex = String.valueOf(gender);
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	/**
	 * Writes the avatar URL, the same field that getIconUrl, getHeadUrl and getUserIcon read.
	 */
	public void setRemotePath(String path) {
		this.avatarUrl = path;
	}

	public String getIconUrl() {
		return avatarUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.avatarUrl = iconUrl;
	}

	public String getHeadUrl() {
		return avatarUrl;
	}

	public String getUserIcon() {
		return avatarUrl;
	}

	/**
	 * Not parsed or serialized, so it stays null until it is set in this process.
	 */
	public String getLocalAvatarPath() {
		return localAvatarPath;
	}

	public void setLocalAvatarPath(String localAvatarPath) {
		this.localAvatarPath = localAvatarPath;
	}

	public String getInvitationCode() {
		return invitationCode;
	}

	public void setInvitationCode(String invitationCode) {
		this.invitationCode = invitationCode;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public String getInviterId() {
		return inviterId;
	}

	public void setInviterId(String inviterId) {
		this.inviterId = inviterId;
	}

	public String getMasterId() {
		return inviterId;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getCreateTime() {
		return createTime;
	}
}
