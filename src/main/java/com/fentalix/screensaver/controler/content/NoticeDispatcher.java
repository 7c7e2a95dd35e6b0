package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

/**
 * Hands a notice to the lock screen's views as a broadcast: extra "value" is the app, extra
 * "description" the text.
 */
public class NoticeDispatcher {

	private static NoticeDispatcher instance;

	private Context context;

	public static synchronized NoticeDispatcher getInstance(Context context) {
		if (instance == null) {
			instance = new NoticeDispatcher(context.getApplicationContext());
		}
		return instance;
	}

	private NoticeDispatcher(Context context) {
		this.context = context;
	}

	public void dispatch(String action, ApplicationInfo info, String text) {
		Intent intent = new Intent(action);
		intent.setPackage(context.getPackageName());
		intent.putExtra("value", info);
		intent.putExtra("description", text);
		context.sendBroadcast(intent);
	}
}
