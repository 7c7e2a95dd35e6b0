/*
 * Listens for posted notifications and forwards those from listed apps to the screen saver's
 * notice dispatcher. onBind initializes NotifyAppHelper before returning the binder that the
 * system uses to deliver notifications. onNotificationPosted then matches the sender against
 * NotifyAppHelper's app list, drops this app's own notifications and resolves the sender's
 * ApplicationInfo. While the "help_function_selector_switcher" setting is on, it builds a
 * title-and-text string, filters it and dispatches it. checkIsAssist is a static check for whether
 * notification access is granted to this package.
 */
package com.fentalix.screensaver.controler.content;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.lf.view.tools.settings.SettingsManager;

public class HighVersionNotifyCenter extends NotificationListenerService {

	/**
	 * 判断是否具有通知读取权限
	 */
	public static boolean checkIsAssist(Context context) {
		boolean isOk = false;
		String pkgName = context.getPackageName();
		String flatStr = Settings.Secure.getString(
				context.getContentResolver(), "enabled_notification_listeners");
		// The setting holds colon-separated flattened component names. A null or empty value, or
		// no entry from this package, gives false, and entries that cannot be parsed are skipped.
		if (!TextUtils.isEmpty(flatStr)) {
			String[] names = flatStr.split(":");
			for (int i = 0; i < names.length; i++) {
				ComponentName cn = ComponentName.unflattenFromString(names[i]);
				if (cn != null) {
					if (TextUtils.equals(pkgName, cn.getPackageName())) {
						isOk = true;
						break;
					}
				}
			}
		}
		return isOk;
	}

	@Override
	public void onNotificationPosted(final StatusBarNotification sbn) {
		// Notification.extras, read below, exists only from API 19.
		if (Build.VERSION.SDK_INT >= 19) {

			Context context = this;
			String APP_LIST = NotifyAppHelper.getAppList(context);
			int Category_tools = APP_LIST.lastIndexOf(sbn.getPackageName()
					.toString());

			// The app's own notifications are treated as unlisted even if the list names them.
			if (getPackageName().equals(sbn.getPackageName().toString())) {
				Category_tools = -1;
			}
			if (Category_tools != -1) {
				ApplicationInfo applicationInfo = null;

				try {
					applicationInfo = getPackageManager().getApplicationInfo(
							sbn.getPackageName().toString(), 0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}

				if (applicationInfo != null) {
					if (SettingsManager.getInstance(this).getBoolean(
							"help_function_selector_switcher")) {

						// A missing title or text counts as empty.
						String title = "" + sbn.getNotification().extras
								.getCharSequence(Notification.EXTRA_TITLE, "");

						if (title != null && title.contains("(")
								&& title.contains(")")) {
							// Cuts everything from the first "(" to the last ")" and ends with a
							// full-width colon, so "Chat (3 new) now" becomes "Chat  now：". Titles
							// without both brackets just get ":".
							title = title.substring(0, title.indexOf("("))
									+ title.substring(title.lastIndexOf(")") + 1);
							title = title + "：";

						} else {
							title = title + ":";
						}

						String text = title
								+ sbn.getNotification().extras
										.getCharSequence(Notification.EXTRA_TEXT, "");
						String appName = applicationInfo.packageName;
						text = NotifyAppHelper.filterText(text,
								context);

						NoticeDispatcher.getInstance(this).dispatch(
								"screen_saver_software_notice", applicationInfo, text);
					}
				}
			}
		}
	}

	@Override
	public void onNotificationRemoved(StatusBarNotification sbn) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		NotifyAppHelper.init(this);
		return super.onBind(intent);
	}

}
