/*
 * Blocks its thread for 45 seconds (45000 ms), then posts a ScoreQueryTask carrying the tag to the
 * main looper, so the score query runs on the main thread.
 */
package com.lf.mm.control.task;

import android.os.Handler;
import android.os.Looper;

final class DelayedTaskStarter implements Runnable {
	private final String tag;
	/**
	 * ScoreQueryTask reads this to reach the wall whose context it queries with.
	 */
	final PendingTaskPoller owner;

	DelayedTaskStarter(PendingTaskPoller poller, String string) {
		this.owner = poller;
		this.tag = string;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(45000);
		} catch (InterruptedException e) {
			// An interrupt only ends the wait early, and the query is still posted afterwards.
			e.printStackTrace();
		}

		new Handler(Looper.getMainLooper()).post(new ScoreQueryTask(this,
				this.tag));
	}
}
