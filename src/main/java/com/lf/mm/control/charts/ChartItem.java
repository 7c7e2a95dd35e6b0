package com.lf.mm.control.charts;

/**
 * One bar or slice: its label and value.
 */
public class ChartItem {

	private String name;
	private float value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}
}
