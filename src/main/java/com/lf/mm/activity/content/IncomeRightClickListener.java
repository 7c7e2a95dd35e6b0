/*
 * Click handler that starts IncomeDetailChartActivity, leaving the income detail screen on the
 * back stack beneath the charts.
 */
package com.lf.mm.activity.content;

import android.content.Intent;
import android.view.View;

/**
 * The head's right icon opens the income charts.
 */
final class IncomeRightClickListener implements View.OnClickListener {

	private final IncomeDetailActivity activity;

	IncomeRightClickListener(IncomeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, IncomeDetailChartActivity.class));
	}
}
