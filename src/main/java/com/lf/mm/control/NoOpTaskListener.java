/*
 * Task callback whose completion, error and progress handlers do nothing, installed by the
 * manager's receiver when an unlock broadcast carries show 0.
 */
package com.lf.mm.control;

import android.content.BroadcastReceiver;

import com.lf.mm.control.task.TaskCallback;
import com.lf.mm.control.task.model.TaskItem;

final class NoOpTaskListener implements TaskCallback {
	NoOpTaskListener(final BroadcastReceiver receiver) {
	}

	@Override
	public void onComplete(TaskItem task) {
	}

	@Override
	public void onError(TaskItem task, String errorMsg) {
	}

	@Override
	public void onProgress(TaskItem task, int progress) {
	}
}
