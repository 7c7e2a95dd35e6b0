/*
 * Runs on the download handler, marks the task failed with status -1 and passes the fixed error
 * message to the holder's callback, if there is one.
 */
package com.lf.mm.control.task;

final class DiyFailureNotifier implements Runnable {
	
	private final TaskHolder holder;
	
	DiyFailureNotifier(DiyAppListener listener, TaskHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		this.holder.task.setStatus(-1);
		if (this.holder.listener != null) {
			this.holder.listener.onError(this.holder.task, "\u4e0b\u8f7d\u5931\u8d25");
		}
	}
}
