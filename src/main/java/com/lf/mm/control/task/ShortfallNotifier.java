/*
 * Sets the holder's task to status -1 and, if a callback exists, calls onError with a fixed
 * message about the task passed in separately, which may differ from holder.task.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.task.model.TaskItem;

final class ShortfallNotifier implements Runnable {
	
	private final TaskHolder holder;
	private final TaskItem task;
	
	ShortfallNotifier(AddPointsListener listener, TaskHolder holder, TaskItem task) {
		this.holder = holder;
		this.task = task;
	}

	@Override
	public final void run() {
		this.holder.task.setStatus(-1);
		if (this.holder.listener != null) {
			this.holder.listener.onError(this.task, "\u4efb\u52a1\u8fd8\u5dee\u4e00\u70b9\u5c31\u53ef\u4ee5\u5b8c\u6210\u5566");
		}
	}
}
