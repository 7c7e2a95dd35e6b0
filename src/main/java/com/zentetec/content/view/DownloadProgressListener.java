/*
 * Passes download callbacks from the task manager to the owning item view's handler. It acts only
 * on tasks whose type id is 10, 5 or 101, and ignores callbacks for any other type. Each callback
 * posts a message whose what code ProgressHandler turns into a view change: 1 for progress, 2 for
 * done, 3 for failed.
 */
package com.zentetec.content.view;

import android.os.Message;
import android.widget.Toast;

import com.lf.mm.control.task.TaskCallback;
import com.lf.mm.control.task.model.TaskItem;

final class DownloadProgressListener implements TaskCallback {

	private TaskItemView2 owner;

	DownloadProgressListener(TaskItemView2 n1) {
		this.owner = n1;
	}

	@Override
	public final void onError(TaskItem item, String message) {
		if ("10".equals(item.getTypeId()) || "5".equals(item.getTypeId())
				|| "101".equals(item.getTypeId())) {
			// obtainMessage takes a pooled Message already bound to this handler, so the view
			// update runs on the handler's thread instead of the caller's.
			Message msg = owner.handler.obtainMessage();
			msg.what = 3;
			msg.arg1 = 0;
			owner.handler.sendMessage(msg);

			// Besides posting the failure code, an error also shows the manager's message through
			// the owner's toast helper.
			owner.toastHelper.show(owner.context, message, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public final void onProgress(TaskItem item, int progress) {
		if ("10".equals(item.getTypeId()) || "5".equals(item.getTypeId())
				|| "101".equals(item.getTypeId())) {
			Message msg = owner.handler.obtainMessage();
			msg.what = 1;
			msg.arg1 = progress;
			owner.handler.sendMessage(msg);
		}
	}

	@Override
	public final void onComplete(TaskItem item) {
		if ("10".equals(item.getTypeId()) || "5".equals(item.getTypeId())
				|| "101".equals(item.getTypeId())) {
			Message msg = owner.handler.obtainMessage();
			msg.what = 2;
			// arg1 is filled with 100, but ProgressHandler's what 2 branch never reads arg1.
			msg.arg1 = 100;
			owner.handler.sendMessage(msg);
		}
	}
}
