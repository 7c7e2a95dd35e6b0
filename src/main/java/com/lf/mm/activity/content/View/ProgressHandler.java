/*
 * Applies task progress to the owner's bottom bar on the thread whose Looper it was created with,
 * keyed by msg.what. 1 stretches the bar and shows a percentage, 2 ends a run with an install or
 * open label, and 3 ends a run with the failure text. Messages 2 and 3 clear owner.busy, which
 * lets startTask run again.
 */
package com.lf.mm.activity.content.View;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskItem;
import com.fentalix.tool.ResourceUtil;

final class ProgressHandler extends Handler {

	private TaskInfoView2 owner;
	
	ProgressHandler(TaskInfoView2 owner){
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {// 更新进度,显示百分比
			owner.progressLayout.setVisibility(View.VISIBLE);
			int progress = msg.arg1;

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) owner.progressLayout.getLayoutParams();
			// The width is the bottom bar's inner width times the percentage. A 500 px bar with 10
			// px padding each side at 50 gives 480 * 50 / 100 = 240 px. Multiplying before
			// dividing keeps small percentages from rounding to zero.
			lp.width = (owner.bottomLayout.getWidth() - owner.bottomLayout.getPaddingLeft() - owner.bottomLayout.getPaddingRight()) * progress / 100;
			owner.progressLayout.setLayoutParams(lp);
			owner.installText.setText(String.valueOf(progress) + "%");
		} else if (msg.what == 2) {// 安装
			owner.busy = false;
			int progress = msg.arg1;

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) owner.progressLayout.getLayoutParams();
			if (progress == 100) {
				lp.width = 100;
				owner.progressLayout.setVisibility(View.GONE);
			} else {
				lp.width = 0;
			}
			owner.progressLayout.setLayoutParams(lp);

			// Only the first sub-task of the manager's current task decides the label. For status
			// -3, which updateButtonState also splits into open or install, the button shows open
			// only when the app is already installed.
			TaskInfo task = TaskControlManager.getInstance(owner.context).getCurrentTask();
			if (task.getTasks().size() > 0) {
				TaskItem item = (TaskItem) task.getTasks().get(0);
				if (item.getStatus() != -3) {
					owner.installText.setText(owner.context.getResources().getString(ResourceUtil.getStringId(owner.context, "ssmm_task_status_install")));
				} else {
					if (item.checkInstalled(owner.context)) {
						owner.installText.setText(owner.context.getResources().getString(ResourceUtil.getStringId(owner.context, "ssmm_task_status_open")));
					} else {
						owner.installText.setText(owner.context.getResources().getString(ResourceUtil.getStringId(owner.context, "ssmm_task_status_install")));
					}
				}
			}
		} else if (msg.what == 3) {// 失败后将进度条长度设置为0
			owner.busy = false;
			int progress = msg.arg1;

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) owner.progressLayout.getLayoutParams();
			if (progress == 100) {
				lp.width = 100;
				owner.progressLayout.setVisibility(View.GONE);
			} else {
				lp.width = 0;
			}
			owner.progressLayout.setLayoutParams(lp);
			owner.installText.setText(owner.context.getResources().getString(ResourceUtil.getStringId(owner.context, "ssmm_task_status_fail")));

		}
	}
}
