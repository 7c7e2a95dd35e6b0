/*
 * Holds a text setting's default and value; both setters only store them.
 */
package com.lf.view.tools.settings;

/**
 * Text setting.
 */
public class StringSetting extends Setting {

	private String defaultValue;
	private String value;

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
