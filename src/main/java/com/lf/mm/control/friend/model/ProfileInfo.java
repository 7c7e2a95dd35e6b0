package com.lf.mm.control.friend.model;

import org.json.JSONObject;

/**
 * 好友收益概况 (friendIncom.json 的 data).
 */
public class ProfileInfo {

	private int friendCount;
	private double friendIncome;
	private double inviteReward;
	private double cutOfSalesRate;

	public ProfileInfo(JSONObject data) {
		friendCount = data.optInt("friend_count", 0);
		friendIncome = data.optDouble("friend_income", 0);
		inviteReward = data.optDouble("invite_reward", 0);
		cutOfSalesRate = data.optDouble("cut_of_sales_rate", 0);
	}

	public int getFriendCount() {
		return friendCount;
	}

	public double getFriendIncome() {
		return friendIncome;
	}

	public double getInviteReward() {
		return inviteReward;
	}

	public double getCutOfSalesRate() {
		return cutOfSalesRate;
	}
}
