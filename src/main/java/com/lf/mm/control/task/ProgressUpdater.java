/*
 * ProgressThread posts this each second; it sets status -2 and sends the thread's progress field
 * as read when it runs, not when it was posted.
 */
package com.lf.mm.control.task;

final class ProgressUpdater implements Runnable {
	
	private ProgressThread thread;
	
	ProgressUpdater(ProgressThread thread) {
		this.thread = thread;
	}
	
	@Override
	public final void run() {
		this.thread.holder.task.setStatus(-2);
		this.thread.holder.listener.onProgress(this.thread.holder.task,
				this.thread.progress);
	}
}
