/*
 * A Runnable that reads the session user when it runs, not when it is built, and reports the task
 * through submitTaskFailure on manager.income, which notifies the callback on the main looper.
 */
package com.lf.mm.control.money;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.task.model.TaskItem;

/**
 * Reports a failed task for the session user.
 */
final class TaskFailPoster implements Runnable {

	private final IncomeManager manager;
	private final TaskItem task;
	private final IncomeCallback callback;

	TaskFailPoster(IncomeManager manager, TaskItem task, IncomeCallback callback) {
		this.manager = manager;
		this.task = task;
		this.callback = callback;
	}

	@Override
	public final void run() {
		manager.income.submitTaskFailure(manager.session.getUser(), task, callback);
	}
}
