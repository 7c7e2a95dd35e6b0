/*
 * Holds an on/off setting as plain fields; the setters only store what they are given, and
 * SettingsManager.getBoolean reads getDefaultValue for keys never stored.
 */
package com.lf.view.tools.settings;

/**
 * On/off setting with a summary for each state.
 */
public class BooleanSetting extends Setting {

	private String summaryOn;
	private String summaryOff;
	/**
	 * Stays false unless setDefaultValue is called, so an unset default reads as off.
	 */
	private boolean defaultValue;
	private boolean value;

	public void setSummaryOn(String summaryOn) {
		this.summaryOn = summaryOn;
	}

	public void setSummaryOff(String summaryOff) {
		this.summaryOff = summaryOff;
	}

	public void setDefaultValue(boolean defaultValue) {
		this.defaultValue = defaultValue;
	}

	public boolean getDefaultValue() {
		return defaultValue;
	}

	public void setValue(boolean value) {
		this.value = value;
	}
}
