/*
 * Marks the second item of the task finished once the invitation reward submission succeeds, then
 * broadcasts a task-finished refresh; failures are ignored.
 */
package com.zentetec.content.activity;

import android.content.Context;
import android.content.Intent;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskItem;

/**
 * 
 * 收徒奖励回调
 */
final class TaskRewardCallback implements IncomeCallback {

	private final TaskInfo task;
	/**
	 * The invitation activity passed in by InviteCodeCallback, used only to send the broadcast.
	 */
	private final Context context;

	TaskRewardCallback(InviteCodeCallback inviteCodeCallback, TaskInfo task,
			Context context) {
		this.task = task;
		this.context = context;
	}

	@Override
	public final void onError(int code, String msg) {
	}

	@Override
	public final void onSuccess(Object object) {
		((TaskItem) task.getTasks().get(1)).setFinished(true);
		context.sendBroadcast(new Intent("com.lf.linghua.task.finished.refresh"));
	}

}
