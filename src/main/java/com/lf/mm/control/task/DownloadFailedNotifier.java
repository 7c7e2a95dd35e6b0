/*
 * ProgressThread posts this after the network is lost; it sets status -1 and passes the fixed
 * error message to the holder's callback if present.
 */
package com.lf.mm.control.task;

final class DownloadFailedNotifier implements Runnable {
	
	private ProgressThread thread;
	
	DownloadFailedNotifier(ProgressThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		this.thread.holder.task.setStatus(-1);
		if (this.thread.holder.listener != null) {
			this.thread.holder.listener.onError(this.thread.holder.task, "\u4e0b\u8f7d\u5931\u8d25");
		}
	}
}
