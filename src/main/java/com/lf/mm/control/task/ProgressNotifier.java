/*
 * Delivers one DOW progress percentage to the holder's callback. Once the task id has left
 * pendingByDownloadId the holder is null, and nothing happens.
 */
package com.lf.mm.control.task;

final class ProgressNotifier implements Runnable {
	
	private final TaskHolder holder;
	private final int progress;

	ProgressNotifier(DownloadProgressListener listener, TaskHolder holder, int progress) {
		this.holder = holder;
		this.progress = progress;
	}

	@Override
	public final void run() {
		if (this.holder != null && this.holder.listener != null) {
			this.holder.listener.onProgress(this.holder.task, this.progress);
		}
	}
}
