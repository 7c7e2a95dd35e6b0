/*
 * Holds the six views of an exchange history row, so ExchangeHistoryAdapter can read them from the
 * row's tag without repeated lookups.
 */
package com.lf.mm.activity.content.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ExchangeHistoryHolder {
	public TextView content;
	public ImageView clickImage;
	public TextView phone;
	public TextView status;
	public TextView time;
	public TextView title;

	public ExchangeHistoryHolder(ExchangeHistoryAdapter adapter) {
	}
}
