/*
 * Reports a final result on the handler thread: success calls onComplete and then sets status -3;
 * failure calls onError with the fixed message and then sets status -1.
 */
package com.lf.mm.control.task;

final class DownloadResultNotifier implements Runnable {
	
	private final boolean success;
	private final TaskHolder holder;
	
	DownloadResultNotifier(TaskDownload.DownloadReceiver r, boolean success, TaskHolder holder) {
		this.success = success;
		this.holder = holder;
	}

	@Override
	public final void run() {
		if (this.success) {
			if (this.holder.listener != null) {
				this.holder.listener.onComplete(this.holder.task);
			}
			// The status changes after the callback, so the callback still sees the earlier
			// status, unlike DiySuccessNotifier.
			this.holder.task.setStatus(-3);
		} else {
			if (this.holder.listener != null) {
				this.holder.listener.onError(this.holder.task, "\u4e0b\u8f7d\u5931\u8d25");
			}
			this.holder.task.setStatus(-1);
		}
	}
}
