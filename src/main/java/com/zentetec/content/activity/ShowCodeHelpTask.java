package com.zentetec.content.activity;

import android.view.View;

/**
 * Shows the "no code received" help in place of the phone number line.
 */
final class ShowCodeHelpTask implements Runnable {

	private final BindPhoneActivity activity;

	ShowCodeHelpTask(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.codeHelpLayout.setVisibility(View.VISIBLE);
		activity.phoneLayout.setVisibility(View.GONE);
	}
}
