/*
 * Marks the held task with status -1 and, if a listener is attached, reports a download-failed
 * error for it.
 */
package com.lf.mm.control.task;

/**
 * 下载中断回调。
 */
final class DownloadBreakRunnable implements Runnable {
    private final TaskHolder pending;

    DownloadBreakRunnable(DownloadAppListener web, TaskHolder holder) {
        pending = holder;
	}

	@Override
	public final void run() {
		pending.task.setStatus(-1);
		if (pending.listener != null) {
			pending.listener.onError(pending.task, "下载失败");
		}
	}
}
