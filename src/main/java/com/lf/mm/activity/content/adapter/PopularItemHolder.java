package com.lf.mm.activity.content.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of a popularity ranking row.
 */
final class PopularItemHolder {

	TextView indexText;
	TextView nameText;
	TextView timeText;
	TextView infoText;
	ImageView iconImage;

	PopularItemHolder(PopularRankingAdapter adapter) {
	}
}
