/*
 * Tells the owner's listener, for its taskInfo, that income is given only after a review is
 * written.
 */
package com.lf.mm.control.task;

final class WriteReviewRunnable implements Runnable {
	private InstallWatcher web;

	WriteReviewRunnable(InstallWatcher installWatcher) {
		web = installWatcher;
	}

	@Override
	public final void run() {
		((InstallWatcher) web).owner.listener.onError(
				((InstallWatcher) web).owner.taskInfo, "" + "写完评论才能给收益");
	}
}
