/*
 * Task callback registered when a TaskDetailView's bottom bar is pressed. onError shows the error
 * text as a short toast, using that view's package-private toast helper and context.
 */
package com.zentetec.content.view;

import android.os.Handler;
import android.widget.Toast;

import com.lf.mm.control.task.TaskCallback;
import com.lf.mm.control.task.model.TaskItem;

final class TaskListener implements TaskCallback {

	private TaskDetailView taskItemView;

	TaskListener(TaskDetailView taskItemView) {
		this.taskItemView = taskItemView;
	}

	@Override
	public void onComplete(TaskItem task) {
		Handler handler = null;
		if (handler != null) {
			handler.sendEmptyMessage((int) 100);
		}

	}

	@Override
	public void onProgress(TaskItem task, int progress) {

	}

	@Override
	public void onError(TaskItem task, String error) {
		Handler handler = null;
		if (handler != null) {
			handler.sendEmptyMessage(110);
		}
		taskItemView.toast.show(taskItemView.context, error,
				Toast.LENGTH_SHORT);
	}
}
