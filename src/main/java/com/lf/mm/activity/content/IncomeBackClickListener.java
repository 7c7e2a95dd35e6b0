/*
 * Click listener that finishes the income detail screen it holds; the clicked view is ignored.
 */
package com.lf.mm.activity.content;

import android.view.View;

final class IncomeBackClickListener implements View.OnClickListener {

	private final IncomeDetailActivity activity;

	IncomeBackClickListener(IncomeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
