package com.lf.tools.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Debug switch of the log tools: on in a debuggable build of the app.
 */
public class LogConfig {

	private static LogConfig instance;

	private boolean enabled;

	private LogConfig(Context context) {
		enabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static synchronized LogConfig getInstance(Context context) {
		if (instance == null) {
			instance = new LogConfig(context);
		}
		return instance;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
