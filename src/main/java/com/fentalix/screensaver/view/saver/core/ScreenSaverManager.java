package com.fentalix.screensaver.view.saver.core;

import android.content.Context;
import android.content.Intent;

import com.fentalix.screensaver.view.saver.LiveWallpaperService;
import com.fentalix.screensaver.view.saver.extend.UnlockService;
import com.lf.mm.control.money.PushUtils;
import com.velnemex.entrance.tools.push.PushNotificationManager;
import com.velnemex.remind.message.push.RemindPushManager;

/**
 * Starts the screen saver: the lock-screen service that raises the lock screen when the screen
 * goes off, the after-unlock service, and, once per process, the status-bar push (list 1026)
 * and the lock-screen reminder push (list 1029).
 */
public class ScreenSaverManager {

	private static ScreenSaverManager instance;

	private Context context;
	private RemindPushManager remindPushManager;

	public static synchronized ScreenSaverManager getInstance(Context context) {
		if (instance == null) {
			instance = new ScreenSaverManager(context.getApplicationContext());
		}
		return instance;
	}

	private ScreenSaverManager(Context context) {
		this.context = context;
	}

	public void start() {
		if (!PushUtils.isSaverServiceRunning(context)) {
			context.startService(new Intent(context, LiveWallpaperService.class));
		}
		context.startService(new Intent(context, UnlockService.class));
		if (remindPushManager == null) {
			PushNotificationManager.getInstance(context);
			remindPushManager = new RemindPushManager(context);
		}
	}
}
