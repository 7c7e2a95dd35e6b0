/*
 * Listens for the income-added broadcast and, only while TaskActivity is resumed, sends message
 * 111 to its handler; other actions are ignored.
 */
package com.zentetec.content.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lf.mm.control.broadcast.BroadcastAction;

class IncomeReceiver extends BroadcastReceiver {
	private TaskActivity activity;

	IncomeReceiver(TaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(BroadcastAction.incomeAddAction)) {
			Log.i("bbb", "接收到收益增加的广播");
			// Broadcasts that arrive while the activity is paused are dropped; onResume reloads
			// the balance text itself.
			if (activity.resumed) {
				activity.handler.sendEmptyMessage(111);
			}
		}
	}
}
