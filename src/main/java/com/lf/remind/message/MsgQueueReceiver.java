package com.lf.remind.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Queues each notice and each pushed reminder on the MsgRemindView and shows the first queued.
 */
class MsgQueueReceiver extends BroadcastReceiver {

	private MsgRemindView view;

	MsgQueueReceiver(MsgRemindView view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		view.intentQueue.add(intent);
		view.showNext(context);
	}
}
