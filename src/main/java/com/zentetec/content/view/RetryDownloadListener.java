/*
 * Task callback that TaskItemView2 installs for a type 20 click. On error it walks the failed
 * item's platform items; for each of type 10, 101 or 5 it shows a toast, sets the type to 101,
 * starts a download and logs an analytics event. On completion it refreshes the view's status
 * label.
 */
package com.zentetec.content.view;

import android.util.Log;
import android.widget.Toast;

import com.lf.mm.control.task.TaskCallback;
import com.lf.mm.control.task.model.TaskItem;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

final class RetryDownloadListener implements TaskCallback {
	
	private TaskItemView2 owner;

	RetryDownloadListener(TaskItemView2 n1) {
		this.owner = n1;
    }

	@Override
	public final void onError(TaskItem item, String message) {

		List<TaskItem> childTasks = item.getPlatform().getTasks();

		Log.i("output", " onFail" + childTasks.size());
		for (int i = 0; i < childTasks.size(); i++) {
			TaskItem tasks = childTasks.get(i);
			if ("10".equals(tasks.getTypeId()) || "101".equals(tasks.getTypeId())
					|| "5".equals(tasks.getTypeId())) {
				owner.toastHelper.show(owner.context, message + " 开始重新下载", Toast.LENGTH_SHORT);
				// Type 101 is still accepted by DownloadProgressListener, so progress of the
				// restarted download reaches the view.
				tasks.setTypeId("101");
				// startDownload does nothing while isDownloading is set, so after the first match
				// in this loop, later matches only toast and log.
				owner.startDownload(tasks);

				MobclickAgent.onEvent(owner.context,
						owner.context.getResources().getString(ResourceUtil.getStringId(owner.context, "sign_app_isremove")));

			}
		}
	}

	@Override
	public final void onProgress(TaskItem item, int progress) {
	}

	@Override
	public final void onComplete(TaskItem item) {
		Log.i("output", " onFinished");
		owner.updateStatus(item);
	}
}
