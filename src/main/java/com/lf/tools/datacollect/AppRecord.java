/*
 * Keeps static, process-wide copies of a per-process launch counter and a first-launch date.
 * recordLaunch loads both from the lf_apprecord preferences. Until recordLaunch has run, the
 * getters return only their defaults.
 */
package com.lf.tools.datacollect;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 记录app的启动次数和安装时间
 * 
 */
public final class AppRecord {

	private static int startCount = 1;

	private static int installTime;

	public static int getStartCount() {
		return startCount;
	}

	/**
	 * 记录app的启动次数，并记录安装时间
	 */
	public static void recordLaunch(Context context) {
		// Looks up this process's name among the running processes, so each process of the app
		// counts its launches under its own name with a _start suffix.
		int pid = android.os.Process.myPid();
		String processName = null;
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> apps = am.getRunningAppProcesses();
		Iterator<RunningAppProcessInfo> iterator = apps.iterator();
		while (iterator.hasNext()) {
			RunningAppProcessInfo procInfo = iterator.next();
			if (procInfo.pid == pid) {
				processName = procInfo.processName;
				break;
			}
		}

		SharedPreferences preferences = context.getSharedPreferences(
				"lf_apprecord", Context.MODE_PRIVATE);
		// The value read is this launch's number, and the next number is written below. For
		// example, a first launch reads the default 1 and stores 2.
		startCount = preferences.getInt(processName + "_start", 1);
		// The date is stored only on a count of 1 with no installTime saved yet, as the int formed
		// by the yyyyMMdd digits.
		if (startCount == 1 && !preferences.contains("installTime")) {
			// 表示第一次启动，记录下安装时间
			java.text.SimpleDateFormat dateformat = new java.text.SimpleDateFormat(
					"yyyyMMdd");
			java.util.Date now = new Date();
			int time = Integer.parseInt(dateformat.format(now));
			preferences.edit().putInt("installTime", time).commit();
		}
		// Reads -1 when no installTime has been stored.
		installTime = preferences.getInt("installTime", -1);
		preferences.edit().putInt(processName + "_start", (startCount + 1))
				.commit();

	}

	public static int getInstallTime() {
		return installTime;
	}

}
