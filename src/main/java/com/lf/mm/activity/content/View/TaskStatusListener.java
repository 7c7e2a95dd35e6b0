/*
 * Task callback that TaskInfoView installs when its bottom area is clicked. Completion and error
 * would post messages 100 and 110 to the owner's handler, but getHandler returns null, so only the
 * error toast shown through the owner's ToastHelper has an effect. Progress is ignored.
 */
package com.lf.mm.activity.content.View;

import android.widget.Toast;

import com.lf.mm.control.task.TaskCallback;
import com.lf.mm.control.task.model.TaskItem;

final class TaskStatusListener implements TaskCallback {
	private TaskInfoView owner;
	TaskStatusListener(TaskInfoView owner) {
		this.owner = owner;
	}

	@Override
	public final void onComplete(TaskItem task) {
		if(TaskInfoView.getHandler(owner)!=null)
			TaskInfoView.getHandler(owner).sendEmptyMessage(100);
	}

	@Override
	public final void onProgress(TaskItem task, int i) {}

	@Override
	public final void onError(TaskItem task, String err) {
		if(TaskInfoView.getHandler(owner)!=null)
			TaskInfoView.getHandler(owner).sendEmptyMessage(110);
		owner.toaster.show(owner.context, err, Toast.LENGTH_SHORT);
	}
	 

}
