/*
 * On any broadcast, obtains the DataCollector instance, but only when NetWorkManager reports a
 * connection. It does nothing else with that instance.
 */
package com.lf.tools.datacollect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lf.controler.tools.NetWorkManager;

public class DataCollectReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (NetWorkManager.getInstance(context).isConnected()) {
			DataCollector.getInstance(context);
		}
	}
}
