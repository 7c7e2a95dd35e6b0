/*
 * Runs on the download handler, sets the task's status to -3 and calls the holder's onComplete
 * when a callback is present.
 */
package com.lf.mm.control.task;

final class DiySuccessNotifier implements Runnable {
	
	private final TaskHolder holder;
	
	DiySuccessNotifier(DiyAppListener listener, TaskHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		this.holder.task.setStatus(-3);
		if (this.holder.listener != null) {
			this.holder.listener.onComplete(this.holder.task);
		}
	}
}
