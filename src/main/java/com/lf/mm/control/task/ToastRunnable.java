package com.lf.mm.control.task;

import android.widget.Toast;

/**
 * 
 * @文件描述 在主线程弹出提示
 */
final class ToastRunnable implements Runnable {

	private TaskCondition owner;
	private final String message;

	ToastRunnable(TaskCondition owner, String message) {

		this.owner = owner;
		this.message = message;
	}

	public final void run() {

		// Runs on the main looper, where the toast is posted.
		Toast.makeText(owner.context, message, Toast.LENGTH_LONG).show();
	}
}
