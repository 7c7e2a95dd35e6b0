/*
 * Holds a whole-number setting as plain fields; each setter only stores its value.
 */
package com.lf.view.tools.settings;

/**
 * Whole-number setting.
 */
public class IntSetting extends Setting {

	/**
	 * Zero until setDefaultValue is called.
	 */
	private int defaultValue;
	private int value;
	private String summaryOn;

	public void setDefaultValue(int defaultValue) {
		this.defaultValue = defaultValue;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void setSummaryOn(String summaryOn) {
		this.summaryOn = summaryOn;
	}
}
