/*
 * Completion callback for an award submission: on success it marks the task item finished and
 * broadcasts a task-refresh intent through the manager's static context; errors are ignored.
 */
package com.lf.mm.control;

import android.content.Intent;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.task.model.TaskItem;

final class TaskFinishCallback implements IncomeCallback {
	private final TaskItem task;
	
	TaskFinishCallback(TaskControlManager om, TaskItem task) {
		this.task = task;
	}

	@Override
	public final void onError(int errorCode, String message) {
	}

	@Override
	public final void onSuccess(Object key) {
		task.setFinished(true);
		TaskControlManager.appContext.sendBroadcast(new Intent("com.lf.linghua.task.finished.refresh"));
	}
}
