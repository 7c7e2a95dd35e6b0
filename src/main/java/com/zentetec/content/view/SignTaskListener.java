/*
 * Task callback installed for type 90 and 102 clicks in TaskItemView2. Progress always goes to the
 * handler as what 1. An error always shows a toast, and for type 102 it also posts what 3 so the
 * bar hides and the fail label shows. Completion of a 102 item sets the step-three label directly
 * on the status text.
 */
package com.zentetec.content.view;

import android.os.Message;
import android.widget.Toast;

import com.lf.mm.control.task.TaskCallback;
import com.lf.mm.control.task.model.TaskItem;
import com.fentalix.tool.ResourceUtil;

final class SignTaskListener implements TaskCallback {
	
	private TaskItemView2 owner;

	SignTaskListener(TaskItemView2 n1) {
		this.owner = n1;
    }

	@Override
	public final void onError(TaskItem item, String message) {
		if ("102".equals(item.getTypeId())) {
			Message msg = owner.handler.obtainMessage();
			msg.what = 3;
			msg.arg1 = 0;
			owner.handler.sendMessage(msg);
		} else {
			item.getTypeId();
		}
		// This toast is shown for every type id, not only 102.
		Toast.makeText(owner.context, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onProgress(TaskItem item, int progress) {

		Message msg = owner.handler.obtainMessage();
		msg.what = 1;
		msg.arg1 = progress;
		owner.handler.sendMessage(msg);

	}

	@Override
	public final void onComplete(TaskItem item) {
		if ("102".equals(item.getTypeId())) {
			owner.statusText.setText(owner.context.getResources().getString(ResourceUtil.getStringId(owner.context, "ssmm_task_award_step3_switcher_undone")));
		} else {
			item.getTypeId();
		}

	}
}
