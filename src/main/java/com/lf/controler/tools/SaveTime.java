/*
 * Keeps a clock based on network time. One instance owns a "trackTime" task worker and queues a
 * fetch at creation when connected. It also registers a receiver that queues the fetch again on
 * connectivity changes until netTime is set.
 */
package com.lf.controler.tools;

import android.content.Context;
import android.content.IntentFilter;

/**
 * 保存网络时间
 *
 */
public final class SaveTime {

	AsyncEventProcessor timeWorker;
	private Context appContext;
	private static SaveTime instance;
	long netTime;
	private boolean synced;

	private SaveTime(Context context) {
		synced=false;
		appContext = context.getApplicationContext();
		timeWorker = new AsyncEventProcessor("trackTime");
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		appContext.registerReceiver(new SaveTime$InnerReceiver(this), intentfilter);
		NetWorkManager networkmanager = NetWorkManager.getInstance(context);
		if (networkmanager.isConnected()) {
			timeWorker.post(new SaveTimeTask(this));
		}
	}

	public static synchronized SaveTime getInstance(Context context) {
		if (instance == null) {
			instance = new SaveTime(context);
		}
		return instance;
	}

	/**
	 * 获取现在时间
	 * @return
	 */
	public final long getCurrentTime() {
		long l;
		// Zero means no network time yet, so the device clock is used.
		if (netTime == 0L) {
			l = System.currentTimeMillis();
		} else {
			l = netTime;
		}
		return l;
	}
}
