package com.fentalix.screensaver.view.saver.extend;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.fentalix.controler.tools.entry.EntryManager;

/**
 * Watches for the lock screen's unlock ("screen_unlock") and then shows the after-unlock page of
 * list 1077, which it loads when it starts.
 */
public class UnlockService extends Service {

	private UnlockServiceReceiver receiver;

	@Override
	public void onCreate() {
		super.onCreate();
		receiver = new UnlockServiceReceiver(this);
		registerReceiver(receiver, new IntentFilter("screen_unlock"));
		EntryManager.getInstance(getApplicationContext()).loadEntries("1077");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
