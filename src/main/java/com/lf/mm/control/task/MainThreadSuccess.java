/*
 * Posted by MainThreadForwarder, it reports a completed task item to the wrapped listener when the
 * handler runs it, and skips a null listener.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.task.model.TaskItem;

final class MainThreadSuccess implements Runnable {
	private final TaskItem model;
	private final TaskCallback listener;

	MainThreadSuccess(MainThreadForwarder forwarder, TaskCallback listener, TaskItem model) {
		this.listener = listener;
		this.model = model;
	}

	@Override
	public final void run() {
		if (this.listener != null) {
			this.listener.onComplete(this.model);
		}

	}
}
