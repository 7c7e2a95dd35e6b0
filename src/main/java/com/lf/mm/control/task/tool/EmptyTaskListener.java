/*
 * A do-nothing TaskCallback. Progress, error and completion events are all ignored, and the
 * TaskLooper passed to the constructor is not kept.
 */
package com.lf.mm.control.task.tool;

import com.lf.mm.control.task.TaskCallback;
import com.lf.mm.control.task.model.TaskItem;

final class EmptyTaskListener implements TaskCallback {
	EmptyTaskListener(TaskLooper looper) {
	}

	@Override
	public final void onProgress(TaskItem task, int percent) {
	}

	@Override
	public final void onError(TaskItem task, String errorcode) {
	}

	@Override
	public final void onComplete(TaskItem task) {
	}
}
