/*
 * Handles the result of an income post for a holder's task. On error it passes the message to the
 * holder's callback, naming the task given at construction. On success it logs a platform_exp
 * event with the platform name, then calls onComplete. The context comes through
 * owner.owner.download, and neither outcome is posted to a handler here.
 */
package com.lf.mm.control.task;

import com.umeng.analytics.MobclickAgent;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.task.model.TaskItem;
import com.fentalix.tool.ResourceUtil;

final class PraiseResultCallback implements IncomeCallback {
	
	private final TaskHolder holder;
	private AddPointsListener owner;
	private final TaskItem task;
	
	PraiseResultCallback(AddPointsListener listener, TaskHolder holder, TaskItem task) {
		this.owner = listener;
		this.holder = holder;
		this.task = task;
	}
	
	@Override
	public final void onError(int code, String message) {
		if (this.holder.listener != null) {
			this.holder.listener.onError(this.task, message);
		}
	}
	
	@Override
	public final void onSuccess(Object result) {
		// The analytics event is sent before onComplete, so the event is logged before the
		// callback runs.
		MobclickAgent.onEvent(this.owner.owner.download.context, 
				this.owner.owner.download.context.getString(ResourceUtil.getStringId(this.owner.owner.download.context, "platform_exp")), this.holder.task.getPlatform().getName());
		if (this.holder.listener != null) {
			this.holder.listener.onComplete(this.holder.task);
		}
	}
}
