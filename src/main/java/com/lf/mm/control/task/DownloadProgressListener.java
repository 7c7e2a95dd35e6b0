/*
 * One listener is registered per startDownload call, and each one drops events whose id does not
 * match its own task id. Failure removes the holder from pendingByDownloadId and progress only
 * reads it. Success leaves the removal to DownloadCompleteNotifier on the handler thread.
 */
package com.lf.mm.control.task;

import android.content.Context;

import cn.dow.android.listener.DownloadListener;

import com.lf.mm.control.task.model.TaskItem;

/**
 * Bridges DOW callbacks to this task's holder through the download handler. Only success, failure
 * and progress are acted on.
 */
final class DownloadProgressListener implements DownloadListener {
	DownloadLauncher manager;
	private final Context context;
	private final TaskItem task;

	DownloadProgressListener(DownloadLauncher downloadManager,TaskItem task, Context context) {
		this.manager = downloadManager;
		this.task = task;
		this.context = context;
	}

	@Override
	public final void onDownloadFailed(int id, String str) {
		if (!isOwnDownload(id)) {
			return;
		}
		// Like completion, only the first result for a task id is handled.
		TaskHolder holder = (TaskHolder) this.manager.pendingByDownloadId.remove(this.task.getTaskId());
		if (holder != null) {
			// Failure reuses DiyFailureNotifier, which sets status -1 and reports the fixed
			// message.
			this.manager.download.handler.post(new DiyFailureNotifier(null, holder));
		}
	}

	@Override
	public final void onDownloadStart(int id) {
	}

	@Override
	public final void onDownloadSuccess(int id) {
		if (!isOwnDownload(id)) {
			return;
		}
		// Nothing is removed here; removal happens when the notifier runs, so repeated success
		// posts complete the task only once.
		this.manager.download.handler.post(new DownloadCompleteNotifier(this,task, context));
	}

	@Override
	public final void onInstallSuccess(int id) {
	}

	@Override
	public final void onProgressChange(int id, long total, long now) {
		if (!isOwnDownload(id)) {
			return;
		}
		// Example: total 2048, now 512 gives 51200 / 2048 = 25. A total of 0 or less gives 0 and
		// avoids dividing by zero, and the long product cannot overflow for ordinary file sizes.
		int progress = total > 0 ? (int) ((now * 100) / total) : 0;
		// After a failure or completion the holder is null, and ProgressNotifier then does
		// nothing.
		TaskHolder holder = (TaskHolder) this.manager.pendingByDownloadId.get(this.task.getTaskId());
		this.manager.download.handler.post(new ProgressNotifier(this, holder, progress));
	}

	private boolean isOwnDownload(int id) {
		// Both sides are compared as decimal strings, so event id 42 matches a task id of 42 or
		// "42".
		return String.valueOf(id).equals(String.valueOf(this.task.getTaskId()));
	}
}
