/*
 * Forwards task progress, completion and errors to the owning view's UI handler as messages, but
 * only for tasks whose type id is 10, 5 or 101; tasks of other types reach only the completion
 * hook.
 */
package com.lf.mm.activity.content.View;

import android.os.Message;
import android.widget.Toast;

import com.lf.mm.control.task.TaskCallback;
import com.lf.mm.control.task.model.TaskItem;

final class TaskListener implements TaskCallback {
	private TaskInfoView2 activity;
	TaskListener(TaskInfoView2 activity){
		this.activity = activity;
	}
	@Override
	public final void onComplete(TaskItem task) {
		// The view's callback runs on completion whenever the platform extra equals this fixed
		// string, whatever the type id.
		if("多盟".equals(task.getPlatform().getExtra())){
			activity.callback.execute();
		}
		if("10".equals(task.getTypeId())||"5".equals(task.getTypeId())||"101".equals(task.getTypeId())){
			Message msg=activity.uiHandler.obtainMessage();
			// Completion sends code 2 with 100 in arg1; progress sends code 1 with the current
			// size, and errors send code 3 with zero.
			msg.what=2;
			msg.arg1=100;
			activity.uiHandler.sendMessage(msg);
		}
	}

	@Override
	public final void onProgress(TaskItem task, int currentSize) {
		if("10".equals(task.getTypeId())||"5".equals(task.getTypeId())||"101".equals(task.getTypeId())){
			Message msg=activity.uiHandler.obtainMessage();
			msg.what=1;
			msg.arg1=currentSize;
			activity.uiHandler.sendMessage(msg);
		}
	}

	@Override
	public final void onError(TaskItem task, String msg) {
		if("10".equals(task.getTypeId())||"5".equals(task.getTypeId())||"101".equals(task.getTypeId())){
			Message msg2=activity.uiHandler.obtainMessage();
			msg2.what=3;
			msg2.arg1=0;
			activity.uiHandler.sendMessage(msg2);
			// The error text is toasted only for the same three type ids.
			activity.toastHelper.show(activity.context, msg, Toast.LENGTH_SHORT);
		}
	}
}
