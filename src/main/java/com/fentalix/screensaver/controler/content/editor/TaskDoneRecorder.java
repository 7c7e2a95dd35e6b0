package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;

import com.lf.view.tools.update.ThirdAppRecord;

/**
 * Records that the task of an app's package is done. The record is ThirdAppRecord's.
 */
public class TaskDoneRecorder {

	public static void record(Context context, String packageName) {
		ThirdAppRecord.markDone(context, packageName);
	}
}
