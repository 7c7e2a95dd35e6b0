package com.fentalix.view.tools.wheel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Items of a wheel: the whole numbers min..max, written with the format (empty: the plain
 * number), each in a row inflated from the item layout, whose root is a TextView.
 */
public class WheelTextAdapter {

	private Context context;
	private int min;
	private int max;
	private String format;
	private int itemResource;

	public WheelTextAdapter(Context context, int min, int max, String format) {
		this.context = context;
		this.min = min;
		this.max = max;
		this.format = format;
	}

	public void setItemResource(int itemResource) {
		this.itemResource = itemResource;
	}

	public int getItemsCount() {
		return max - min + 1;
	}

	public String getItemText(int index) {
		int value = min + index;
		if (format == null || format.length() == 0) {
			return String.valueOf(value);
		}
		return String.format(format, value);
	}

	public TextView getItem(int index, ViewGroup parent) {
		TextView view = (TextView) LayoutInflater.from(context).inflate(itemResource, parent, false);
		view.setText(getItemText(index));
		return view;
	}
}
