package com.lf.mm.control.task;

import com.lf.mm.control.task.model.TaskItem;

/**
 * 
 * @文件描述 任务结果回调
 */
public interface TaskCallback {

	/**
	 * Progress, completion and errors are each reported together with the task they concern.
	 */
	public void onProgress(TaskItem info, int progress);

	public void onComplete(TaskItem info);

	public void onError(TaskItem info, String errorMsg);
}
