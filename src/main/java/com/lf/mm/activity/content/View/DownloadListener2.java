/*
 * Carries the result of a type "90" or "102" task back to the view that started it. Progress and
 * errors become messages to the owner's uiHandler, which is a ProgressHandler. When a type "102"
 * task completes, the button text is set directly.
 */
package com.lf.mm.activity.content.View;

import android.os.Message;
import android.widget.Toast;

import com.lf.mm.control.task.TaskCallback;
import com.lf.mm.control.task.model.TaskItem;
import com.fentalix.tool.ResourceUtil;

final class DownloadListener2 implements TaskCallback {

	private TaskInfoView2 owner;
	
	DownloadListener2(TaskInfoView2 owner){
		this.owner = owner;
	}
	
	@Override
	public final void onComplete(TaskItem task) {
		if ("102".equals(task.getTypeId())) {
			owner.installText.setText(owner.context.getResources().getString(ResourceUtil.getStringId(owner.context, "ssmm_task_award_step3_switcher_undone")));
		} else {
			task.getTypeId();
		}
	}

	@Override
	public final void onProgress(TaskItem task, int details) {
		Message msg = owner.uiHandler.obtainMessage();
		// What 1 makes ProgressHandler stretch the bar to arg1 percent of the bottom bar and print
		// that percentage.
		msg.what = 1;
		msg.arg1 = details;
		owner.uiHandler.sendMessage(msg);
	}

	@Override
	public final void onError(TaskItem task, String msg) {
		if ("102".equals(task.getTypeId())) {
			Message message = owner.uiHandler.obtainMessage();
			// Arg 0 makes ProgressHandler shrink the bar to zero width and show the failure text.
			message.what = 3;
			message.arg1 = 0;
			owner.uiHandler.sendMessage(message);
		} else {
			task.getTypeId();
		}
		Toast.makeText(owner.context, msg, Toast.LENGTH_SHORT).show();
	}
}
