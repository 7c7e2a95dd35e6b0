/*
 * When run, starts the TaskActivity result animation through the activity reference it holds.
 */
package com.lf.mm.activity.content;

/**
 * 刷新任务界面
 */
final class TaskUpdateRunnable implements Runnable {
	private TaskActivity activity;

	TaskUpdateRunnable(TaskActivity task) {
		this.activity = task;
	}

	@Override
	public final void run() {
		activity.playResultAnimation();
	}
}
