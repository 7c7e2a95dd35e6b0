/*
 * When run, dismisses the TaskActivity loading dialog, and does nothing if the dialog was never
 * created.
 */
package com.lf.mm.activity.content;

/**
 * 关闭加载对话框
 */
final class TaskRefreshRunnable implements Runnable {
	private TaskActivity activity;

	TaskRefreshRunnable(TaskActivity task) {
		this.activity = task;
	}

	@Override
	public final void run() {
		if (activity.loadingDialog != null)
			activity.loadingDialog.dismiss();
	}
}
