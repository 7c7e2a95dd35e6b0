/*
 * Applies download state to a TaskItemView2 on the handler's thread, keyed on Message.what. Code 1
 * shows the bar with arg1 as a percentage, code 2 ends the download and chooses an install or open
 * label, and code 3 ends it with the fail label. Codes 2 and 3 clear owner.isDownloading so that
 * startDownload can run again.
 */
package com.zentetec.content.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.task.model.TaskItem;
import com.fentalix.tool.ResourceUtil;

final class ProgressHandler extends Handler {
	
	private TaskItemView2 owner;

	ProgressHandler(TaskItemView2 n1) {
		this.owner = n1;
    }

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			owner.progressBar.setVisibility(View.VISIBLE);
			int i = msg.arg1;
			owner.progressBar.setProgress(i);
			// For example, arg1 45 sets the status text to 45%.
			owner.statusText.setText(i + "%");
		} else if (msg.what == 2) {
			owner.isDownloading = false;
			owner.progressBar.setVisibility(View.INVISIBLE);
			// The status comes from the first item of the manager's current task, not from the
			// message.
			TaskItem t = TaskControlManager.getInstance(owner.context).getCurrentTask().getTasks().get(0);
			// Any status other than -3 shows the install label; at -3 the open label appears only
			// when checkInstalled returns true.
			if (t.getStatus() != -3) {
				owner.statusText.setText(owner.context.getResources().getString(ResourceUtil.getStringId(owner.context, "ssmm_task_status_install")));
			} else {
				if (t.checkInstalled(owner.context)) {
					owner.statusText.setText(owner.context.getResources().getString(ResourceUtil.getStringId(owner.context, "ssmm_task_status_open")));
				} else {
					owner.statusText.setText(owner.context.getResources().getString(ResourceUtil.getStringId(owner.context, "ssmm_task_status_install")));
				}
			}
		} else if (msg.what == 3) {
			owner.isDownloading = false;
			owner.progressBar.setVisibility(View.INVISIBLE);
			owner.statusText.setText(owner.context.getResources().getString(ResourceUtil.getStringId(owner.context, "ssmm_task_status_fail")));
		}
	}

}
