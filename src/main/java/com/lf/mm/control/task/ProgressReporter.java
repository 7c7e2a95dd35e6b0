/*
 * Passes a progress value from the download receiver to the holder's callback on the handler
 * thread; both holder and callback must be non-null.
 */
package com.lf.mm.control.task;

final class ProgressReporter implements Runnable {
	
	private final int progress;
	private final TaskHolder holder;

	ProgressReporter(TaskDownload.DownloadReceiver r, TaskHolder holder, int progress) {
		this.holder = holder;
		this.progress = progress;
	}

	@Override
	public final void run() {
		this.holder.listener.onProgress(this.holder.task, this.progress);
	}
}
