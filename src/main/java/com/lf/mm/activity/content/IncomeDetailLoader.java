package com.lf.mm.activity.content;

import com.lf.mm.control.money.IncomeManager;
import com.lf.mm.view.tools.RefreshListener;

/**
 * Pull-to-refresh of the income list: reloads the week through IncomeDataCallback.
 */
final class IncomeDetailLoader implements RefreshListener {

	IncomeDetailActivity activity;

	IncomeDetailLoader(IncomeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		IncomeManager.getInstance(activity.context).loadWeeklyIncome(new IncomeDataCallback(this));
	}
}
