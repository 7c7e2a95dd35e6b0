package com.lf.mm.control.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 
 * @文件描述 激活积分墙延迟线程
 */
final class DelayedWallRunnable implements Runnable {

	private final Context context;

	DelayedWallRunnable(Context context) {

		this.context = context;
	}

	public final void run() {

		try {

			// Blocks the calling thread for 8 seconds, then posts the score query to the main
			// thread.
			Thread.sleep(8000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		new Handler(Looper.getMainLooper()).post(new ScoreRunnable(this,
				context));
	}
}
