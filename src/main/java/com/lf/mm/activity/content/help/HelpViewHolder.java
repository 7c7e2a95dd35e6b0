package com.lf.mm.activity.content.help;

import android.widget.TextView;

/**
 * The views of one help list row.
 */
final class HelpViewHolder {

	final HelpListAdapter adapter;

	TextView titleView;

	HelpViewHolder(HelpListAdapter adapter) {
		this.adapter = adapter;
	}
}
