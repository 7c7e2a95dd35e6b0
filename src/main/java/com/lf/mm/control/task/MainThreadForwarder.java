/*
 * Wraps a TaskCallback so that completion and error notifications are re-posted to the download's
 * handler as MainThreadSuccess and MainThreadFailure runnables. Callers on any thread therefore
 * reach the listener only through that handler, and progress updates are dropped.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.task.model.TaskItem;

final class MainThreadForwarder implements TaskCallback {
	private final TaskCallback listener;
	private TaskDownload download;

	MainThreadForwarder(TaskDownload download, TaskCallback taskCallback) {
		this.download = download;
		this.listener = taskCallback;
	}

	@Override
	public final void onComplete(TaskItem taskItem) {
		this.download.handler.post(new MainThreadSuccess(this, this.listener,
				taskItem));
	}

	@Override
	public final void onError(TaskItem taskItem, String message) {
		this.download.handler.post(new MainThreadFailure(this, this.listener,
				taskItem, message));
	}

	@Override
	public final void onProgress(TaskItem taskItem, int n) {
	}
}
