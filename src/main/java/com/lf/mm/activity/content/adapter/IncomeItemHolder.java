package com.lf.mm.activity.content.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of an income ranking row.
 */
final class IncomeItemHolder {

	TextView indexText;
	TextView nameText;
	TextView timeText;
	TextView infoText;
	ImageView iconImage;

	IncomeItemHolder(IncomeRankingAdapter adapter) {
	}
}
