/*
 * Holds the income figures as decimal text, each defaulting to "0", and the last added income as a
 * number. The JSON constructor and toJson use the same keys, so a Balance saved with toJson reads
 * back unchanged. Several getters are aliases over the same few fields.
 */
package com.lf.mm.control.money.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's income figures: total, today, this week and the amount still available, as the
 * server and the screens show them (decimal strings), plus the income last added.
 */
public final class Balance {

	private String total = "0";
	private String today = "0";
	private String week = "0";
	private String amount = "0";
	private double latest;

	public Balance() {
	}

	public Balance(JSONObject json) throws JSONException {
		total = json.optString("total", "0");
		today = json.optString("today", "0");
		week = json.optString("week", "0");
		amount = json.optString("amount", "0");
		latest = json.optDouble("latest", 0);
	}

	public final JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("total", total);
		json.put("today", today);
		json.put("week", week);
		json.put("amount", amount);
		json.put("latest", latest);
		return json;
	}

	public final String getTotal() {
		return total;
	}

	public final void setTotal(String total) {
		this.total = total;
	}

	public final String getToday() {
		return today;
	}

	public final void setToday(String today) {
		this.today = today;
	}

	public final String getWeek() {
		return week;
	}

	public final void setWeek(String week) {
		this.week = week;
	}

	/** The amount available for exchange. */
	public final String getAmount() {
		return amount;
	}

	public final void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * Returns amount, the same value as getAmount.
	 */
	public final String getBalance() {
		return amount;
	}

	public final String getCurrentMoney() {
		return amount;
	}

	/**
	 * Returns total, not amount.
	 */
	public final String getCurrentIncome() {
		return total;
	}

	public final String getIncome() {
		return total;
	}

	public final double getTotalIncome() {
		// Parses total: "12.50" gives 12.5, and non-numeric text throws NumberFormatException.
		return Double.parseDouble(total);
	}

	public final void setLatest(double latest) {
		// IncomeImpl uses this to carry the previous latest value into a freshly loaded Balance.
		this.latest = latest;
	}

	/** The income added last. */
	public final double getNewIncome() {
		return latest;
	}

	public final double getAddedIncome() {
		return latest;
	}
}
