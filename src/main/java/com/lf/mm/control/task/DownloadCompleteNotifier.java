/*
 * Finishes a DOW download on the handler thread. It takes the task's holder out of the launcher's
 * pendingByDownloadId map, sets status -3, logs two analytics events and calls onComplete.
 */
package com.lf.mm.control.task;

import android.content.Context;

import com.lf.mm.control.task.model.TaskItem;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

final class DownloadCompleteNotifier implements Runnable {
	private DownloadProgressListener listener;
	private final Context context;
	private final TaskItem task;

	DownloadCompleteNotifier(DownloadProgressListener listener,TaskItem task, Context context) {
		this.listener = listener;
		this.task = task;
		this.context = context;
	}

	@Override
	public final void run() {
		// The removal is keyed by task id, so a repeated success, or a success after a failure
		// already removed the entry, finds null and does nothing.
		TaskHolder holder = (TaskHolder) this.listener.manager.pendingByDownloadId.remove(this.task.getTaskId());
		if (holder != null) {
			if (holder.task != null) {
				holder.task.setStatus(-3);
				MobclickAgent.onEvent(this.context, this.context.getString(ResourceUtil.getStringId(this.context, "download_over")), holder.task.getMainId());
				MobclickAgent.onEvent(this.context, this.context.getString(ResourceUtil.getStringId(this.context, "platform_download_over")), "\u591a\u76df");
			}
			// onComplete still runs when holder.task is null, and then receives null.
			if (holder.listener != null) {
				holder.listener.onComplete(holder.task);
			}
		}
	}
}
