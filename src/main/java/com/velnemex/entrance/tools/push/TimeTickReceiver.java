package com.velnemex.entrance.tools.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Minute ticker of TimeTickDispatcher. count holds the minutes since the start; every tick asks
 * the listeners to update, every hour to reload.
 */
final class TimeTickReceiver extends BroadcastReceiver {

	private static final int RELOAD_TICKS = 60;

	private TimeTickDispatcher dispatcher;

	TimeTickReceiver(TimeTickDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
			return;
		}
		dispatcher.count++;
		dispatcher.ticks++;
		TimeTickDispatcher.dispatchUpdate(dispatcher);
		if (dispatcher.ticks >= RELOAD_TICKS) {
			dispatcher.ticks = 0;
			TimeTickDispatcher.dispatchReload(dispatcher);
		}
	}
}
