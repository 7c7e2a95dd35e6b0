/*
 * On each connectivity broadcast while netTime is still 0, queues a retry fetch on the SaveTime
 * worker, off the receiver's thread.
 */
package com.lf.controler.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 *
 *   @see SaveTime
 */
class SaveTime$InnerReceiver extends BroadcastReceiver {
	SaveTime saveTime;

	SaveTime$InnerReceiver(SaveTime savetime) {
		saveTime = savetime;
	}

	public void onReceive(Context context, Intent intent) {
		if (saveTime.netTime == 0L) {
			saveTime.timeWorker.post(new SaveTimeRetryTask(this));
		}
	}
}
