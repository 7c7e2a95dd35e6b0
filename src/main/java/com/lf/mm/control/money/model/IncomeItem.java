package com.lf.mm.control.money.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One day of income: its "MM/dd" key, its records and their sum.
 */
public final class IncomeItem {

	private String key;
	private List records = new ArrayList();
	private long time;
	private double total;

	public final void setKey(String key) {
		this.key = key;
	}

	/** Sets the day text of a day without records; it is the key of the day. */
	public final void setDateText(String dateText) {
		this.key = dateText;
	}

	public final String getDate() {
		return key;
	}

	public final void addRecord(IncomeRecord record) {
		records.add(record);
	}

	public final List getRecords() {
		return records;
	}

	/** Keeps the latest time of the day's records. */
	public final void addTimeMillis(long timeMillis) {
		if (timeMillis > time)
			time = timeMillis;
	}

	public final void setTime(long time) {
		this.time = time;
	}

	public final long getTime() {
		return time;
	}

	public final void setTotal(double total) {
		this.total = total;
	}

	public final double getIncome() {
		return total;
	}

	public final void prepare() {
	}
}
