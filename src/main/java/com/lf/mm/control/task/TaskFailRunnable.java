/*
 * Posted by TaskExecutor onto the download's handler, it passes an error for a task item to the
 * listener. A null listener makes run a no-op, and the executor argument is not kept.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.task.model.TaskItem;

final class TaskFailRunnable implements Runnable {
	private final TaskItem model;
	private final TaskCallback listener;
	private final String message;

	TaskFailRunnable(TaskExecutor executor, TaskCallback listener, TaskItem model,
			String message) {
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
