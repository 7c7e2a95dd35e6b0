/*
 * ProgressThread posts this once the apk is valid; it sets status -3, reports progress 100 and
 * then completes the task through the holder's callback.
 */
package com.lf.mm.control.task;

final class DownloadDoneNotifier implements Runnable {
	
	private ProgressThread thread;
	
	DownloadDoneNotifier(ProgressThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		this.thread.holder.task.setStatus(-3);
		this.thread.holder.listener.onProgress(this.thread.holder.task, 100);
		if (this.thread.holder.listener != null) {
			this.thread.holder.listener.onComplete(this.thread.holder.task);
		}
	}
}
