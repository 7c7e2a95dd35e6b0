/*
 * Forwards one progress value to the held task's listener, if there is one. The percent is
 * captured when it is built, so each progress event posts its own runnable.
 */
package com.lf.mm.control.task;

/**
 * 下载进度更新。
 */
final class DownloadPercentRunnable implements Runnable {
    private final TaskHolder pending;

    private final int percent;

	DownloadPercentRunnable(DownloadAppListener web, TaskHolder holder,
                            int precent) {
        pending = holder;
        percent = precent;
	}

	@Override
	public final void run() {
		if (pending.listener != null) {
			pending.listener.onProgress(pending.task, percent);
		}
	}
}
