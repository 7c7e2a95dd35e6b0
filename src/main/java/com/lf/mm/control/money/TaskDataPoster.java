/*
 * A Runnable that reads the session user when it runs and passes the task, with the offer wall's
 * value, isType10 and source, to submitTask on manager.income. When source is non-null, submitTask
 * handles the reply with TaskIncomeCallback.
 */
package com.lf.mm.control.money;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.task.model.TaskItem;

/**
 * Submits an offer wall's reward (its value and source) for the session user.
 */
final class TaskDataPoster implements Runnable {

	private final IncomeManager manager;
	private final TaskItem task;
	private final String value;
	private final Boolean isType10;
	private final String source;
	private final IncomeCallback callback;

	TaskDataPoster(IncomeManager manager, TaskItem task, String value, Boolean isType10, String source,
			IncomeCallback callback) {
		this.manager = manager;
		this.task = task;
		this.value = value;
		this.isType10 = isType10;
		this.source = source;
		this.callback = callback;
	}

	@Override
	public final void run() {
		manager.income.submitTask(manager.session.getUser(), task, value, isType10, source, callback);
	}
}
