/*
 * Delivers an error message for a task to the owner's listener when posted. The listener is read
 * at run time, not when the runnable was posted.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.task.model.TaskItem;

final class TaskErrorRunnable implements Runnable {
	private TaskCallbackAdapter callback;

	private final String message;

	private final TaskItem task;

	TaskErrorRunnable(TaskCallbackAdapter taskAdapter, TaskItem taskItem,
			String msg) {
		callback = taskAdapter;
		task = taskItem;
		message = msg;
	}

	@Override
	public final void run() {
		((InstallWatcher) callback.web).owner.listener.onError(task,
				message);
	}
}
