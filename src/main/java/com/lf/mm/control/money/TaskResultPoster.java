/*
 * A Runnable that submits the finished task for the session user read at run time. It passes null
 * for value, isType10 and source, so no offer-wall fields are sent and the task's platform alone
 * picks the handler.
 */
package com.lf.mm.control.money;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.task.model.TaskItem;

/**
 * Submits a finished task for the session user.
 */
final class TaskResultPoster implements Runnable {

	private final IncomeManager manager;
	private final TaskItem task;
	private final IncomeCallback callback;

	TaskResultPoster(IncomeManager manager, TaskItem task, IncomeCallback callback) {
		this.manager = manager;
		this.task = task;
		this.callback = callback;
	}

	@Override
	public final void run() {
		manager.income.submitTask(manager.session.getUser(), task, null, null, null, callback);
	}
}
