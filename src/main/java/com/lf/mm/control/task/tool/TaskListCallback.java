/*
 * Handles the end of an LhTaskSource load: it hands on the platform list without any platform of
 * type id 103, tells the listener, and clears the source's loading flag so execute can start
 * again. The listener must be non-null, since both paths call it without a check.
 */
package com.lf.mm.control.task.tool;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.task.model.TaskInfo;

import java.util.ArrayList;
import java.util.List;

final class TaskListCallback implements IncomeCallback {

	private LhTaskSource source;
	private final IncomeCallback listener;
	
	TaskListCallback(LhTaskSource source, IncomeCallback listener) {
		this.source = source;
		this.listener = listener;
	}

	@Override
	public final void onError(int errCode, String message) {
		listener.onError(errCode, message);
		source.loading = false;
	}

	@Override
	public final void onSuccess(final Object result) {
		// A null or empty result leaves an empty list, so the source's tasks are cleared.
		List tasks = (List) result;
		final List<TaskInfo> tempTasks = new ArrayList<TaskInfo>();
		if(tasks != null && tasks.size() > 0) {
			tempTasks.addAll(tasks);
			List<TaskInfo> wapsTasks = new ArrayList<TaskInfo>();
			for(TaskInfo info : tempTasks) {
				if(info.getTypeId() == 103){ // 过滤掉类型为103的平台
					wapsTasks.add(info);
				}
			}
			// Removal runs after the scan because removing while iterating tempTasks would throw
			// ConcurrentModificationException.
			for(TaskInfo info : wapsTasks) {
				tempTasks.remove(info);
			}
		}
		source.setTasks(tempTasks);
		listener.onSuccess(true);
		source.loading = false;
	}
}
