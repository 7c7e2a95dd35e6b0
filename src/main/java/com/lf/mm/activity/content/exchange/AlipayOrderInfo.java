/*
 * Mutable holder of the strings that AlipayConfirmDialog and OrderConfirmDialog show as rows; a
 * field that is never set stays null.
 */
package com.lf.mm.activity.content.exchange;

public final class AlipayOrderInfo {

	private String oneName;
	private String oneValue;
	private String twoName;
	private String twoValue;
	/**
	 * Has no matching name field, and only AlipayConfirmDialog reads it, into txt_three_value.
	 */
	private String threeValue;

	public AlipayOrderInfo() {
	}

	public final String getOneName() {
		return oneName;
	}

	public final void setOneName(String s) {
		oneName = s;
	}

	public final String getOneValue() {
		return oneValue;
	}

	public final void setOneValue(String s) {
		oneValue = s;
	}

	public final String getTwoName() {
		return twoName;
	}

	public final void setTwoName(String s) {
		twoName = s;
	}

	public final String getTwoValue() {
		return twoValue;
	}

	public final void setTwoValue(String s) {
		twoValue = s;
	}

	public final String getThreeValue() {
		return threeValue;
	}

	public final void setThreeValue(String s) {
		threeValue = s;
	}
}
