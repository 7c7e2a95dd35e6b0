/*
 * Posted by MainThreadForwarder, it passes an error for a task item to the wrapped listener on the
 * handler's thread, and does nothing if that listener is null.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.task.model.TaskItem;

final class MainThreadFailure implements Runnable {
	private final TaskCallback listener;
	private final TaskItem model;
	private final String message;

	/**
	 * The forwarder argument is not stored.
	 */
	MainThreadFailure(MainThreadForwarder forwarder, TaskCallback listener, TaskItem model, String message) {
		this.listener = listener;
		this.model = model;
		this.message = message;
	}

	@Override
	public final void run() {
		if (this.listener != null) {
			this.listener.onError(this.model, this.message);
		}
	}
}
