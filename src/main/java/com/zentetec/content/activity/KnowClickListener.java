package com.zentetec.content.activity;

import android.view.View;

/**
 * "I know" on the no-task card closes the task screen.
 */
final class KnowClickListener implements View.OnClickListener {
	private final TaskActivity activity;

	KnowClickListener(TaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
