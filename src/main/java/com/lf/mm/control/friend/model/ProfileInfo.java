/*
 * Reads invite_reward and cut_of_sales_rate as doubles; each falls back to 0 when the key is
 * missing or its value is not numeric.
 */
package com.lf.mm.control.friend.model;

import org.json.JSONObject;

/**
 * 好友收益概况 (friendIncom.json 的 data): 每收一个徒弟的奖励与徒弟收益的提成比例.
 */
public class ProfileInfo {

	private double inviteReward;
	private double cutOfSalesRate;

	public ProfileInfo(JSONObject data) {
		inviteReward = data.optDouble("invite_reward", 0);
		cutOfSalesRate = data.optDouble("cut_of_sales_rate", 0);
	}

	public double getInviteReward() {
		return inviteReward;
	}

	public double getCutOfSalesRate() {
		return cutOfSalesRate;
	}
}
