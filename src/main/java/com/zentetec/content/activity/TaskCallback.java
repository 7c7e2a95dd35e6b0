package com.zentetec.content.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back button of the bind screen: from the code step back to the phone step, else close.
 */
final class TaskCallback implements View.OnClickListener {

	private final BindPhoneActivity activity;

	TaskCallback(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.codeLayout.getVisibility() == View.VISIBLE) {
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		} else {
			activity.finish();
		}
	}
}
