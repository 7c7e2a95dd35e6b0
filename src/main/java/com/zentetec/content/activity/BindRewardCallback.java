/*
 * Marks the first item of a bind task finished once its reward submission succeeds, then
 * broadcasts a task-finished refresh; failures are ignored.
 */
package com.zentetec.content.activity;

import android.content.Intent;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskItem;

/**
 * 
 * 绑定奖励
 */
final class BindRewardCallback implements IncomeCallback {

	/**
	 * Used only to reach the activity's context for the broadcast.
	 */
	private BindPhoneCallback bindCallback;
	private final TaskInfo task;

	BindRewardCallback(BindPhoneCallback bindCallback, TaskInfo task) {
		this.bindCallback = bindCallback;
		this.task = task;
	}

	@Override
	public final void onError(int code, String msg) {
	}

	@Override
	public final void onSuccess(Object object) {
		((TaskItem) task.getTasks().get(0)).setFinished(true);
		bindCallback.activity.context.sendBroadcast(new Intent(
				"com.lf.linghua.task.finished.refresh"));
	}

}
