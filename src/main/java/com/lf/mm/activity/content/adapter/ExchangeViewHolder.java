package com.lf.mm.activity.content.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of an exchange ranking row.
 */
final class ExchangeViewHolder {

	ImageView icon;
	ImageView prizeIcon;
	ImageView orderDetailIcon;
	TextView userName;
	TextView userTime;

	ExchangeViewHolder(ExchangeRankAdapter adapter) {
	}
}
