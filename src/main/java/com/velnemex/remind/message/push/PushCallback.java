package com.velnemex.remind.message.push;

import android.content.Context;

import com.fentalix.controler.tools.entry.EntryManager;
import com.velnemex.entrance.tools.push.PushListener;

/**
 * Ticker listener of RemindPushManager: each minute it tries a push, on reload it asks for the
 * "1029" list again.
 */
final class PushCallback implements PushListener {

	private RemindPushManager manager;
	private Context context;

	PushCallback(RemindPushManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void onUpdate() {
		manager.pushIfNeeded(context);
	}

	@Override
	public void onReload() {
		EntryManager.getInstance(context).request("1029");
	}
}
