package com.zentetec.content.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Ends an income refresh of MainActivity on the main thread: message 1 clears the refreshing
 * flag, redraws the income head and closes the pull-to-refresh header.
 */
final class MainHandler extends Handler {

	private final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			MainActivity.finishRefresh(activity, true);
			activity.updateIncomeDisplay();
			if (activity.refreshView != null) {
				activity.refreshView.d();
			}
		}
	}
}
