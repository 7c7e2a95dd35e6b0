package com.fentalix.screensaver.controler.content;

import android.content.Context;

import com.fentalix.tool.ResourceUtil;

/**
 * The messaging apps whose notifications go to the lock screen, kept as one string of package
 * names (string notify_app_list), and the cleaning of a notice's text.
 */
public class NotifyAppHelper {

	private static final int MAX_TEXT_LENGTH = 60;

	private static String appList;

	public static synchronized void init(Context context) {
		if (appList == null) {
			appList = context.getString(ResourceUtil.getStringId(context, "notify_app_list"));
		}
	}

	public static synchronized String getAppList(Context context) {
		init(context);
		return appList;
	}

	/**
	 * The text on one line, trimmed, and cut to MAX_TEXT_LENGTH characters with "…".
	 */
	public static String filterText(String text, Context context) {
		if (text == null) {
			return "";
		}
		String result = text.replaceAll("\\s+", " ").trim();
		if (result.length() > MAX_TEXT_LENGTH) {
			result = result.substring(0, MAX_TEXT_LENGTH) + "…";
		}
		return result;
	}
}
