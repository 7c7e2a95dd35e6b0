package com.lf.mm.activity.content;

import android.content.Intent;
import android.view.View;

/**
 * The "tomorrow's income" footer opens the grid of tomorrow's tasks.
 */
final class TomorrowIncomeClickListener implements View.OnClickListener {
	private final NewTaskListActivity activity;

	TomorrowIncomeClickListener(NewTaskListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, TomorryTaskActivity.class));
	}
}
