/*
 * Marks the held task with status -3 and, if a listener is attached, reports it complete. The
 * listener argument is not kept.
 */
package com.lf.mm.control.task;

/**
 * 下载成功后回调。
 */
final class DownloadFinishRunnable implements Runnable {

	private final TaskHolder pending;

	DownloadFinishRunnable(DownloadAppListener web, TaskHolder holder) {
        pending = holder;
	}

	@Override
	public final void run() {
		pending.task.setStatus(-3);
		if (pending.listener != null) {
			pending.listener.onComplete(pending.task);
		}
	}
}
