/*
 * Delivers one offer-wall progress value to the holder's callback on the handler thread;
 * DiyAppListener has already set status -2 before posting.
 */
package com.lf.mm.control.task;

final class DiyProgressNotifier implements Runnable {
	
	private final TaskHolder holder;
	private final int progress;

	DiyProgressNotifier(DiyAppListener listener, TaskHolder holder, int progress) {
		this.holder = holder;
		this.progress = progress;
	}

	@Override
	public final void run() {
		TaskCallback listener = this.holder.listener;
		if (listener != null) {
			listener.onProgress(this.holder.task, this.progress);
		}
	}
}
