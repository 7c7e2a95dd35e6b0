package com.lf.controler.tools;

import android.content.Context;

import com.lf.tools.datacollect.AppRecord;

/**
 * Starts the common tools in the main process: counts the launch and records the install date
 * (read by PushUtils and RemindPushManager), and starts following the network state.
 */
public class ToolInitializer {

	public ToolInitializer(Context context) {
		AppRecord.recordLaunch(context);
		NetWorkManager.getInstance(context);
	}
}
