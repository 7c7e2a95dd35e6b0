package com.zentetec.content.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1: both product lists have arrived, so the phone tab is shown.
 */
final class ExchangeHandler extends Handler {

	private final ExchangeActivity activity;

	ExchangeHandler(ExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1)
			ExchangeActivity.showPhoneTab(activity);
	}
}
