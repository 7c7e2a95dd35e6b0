/*
 * Counterpart of MainThreadForwarder built on MainThreadSuccessTwo and MainThreadFailureTwo.
 * onComplete and onError post runnables to the download's handler that call the wrapped listener,
 * while onProgress discards the update.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.task.model.TaskItem;

final class MainThreadForwarderTwo implements TaskCallback {
	private final TaskCallback listener;
	private TaskDownload download;

	MainThreadForwarderTwo(TaskDownload download, TaskCallback listener) {
		this.download = download;
		this.listener = listener;
	}

	@Override
	public final void onComplete(TaskItem taskItem) {
		this.download.handler.post(new MainThreadSuccessTwo(this,
				this.listener, taskItem));
	}

	@Override
	public final void onError(TaskItem taskItem, String message) {
		this.download.handler.post(new MainThreadFailureTwo(this,
				this.listener, taskItem, message));
	}

	@Override
	public final void onProgress(TaskItem taskItem, int progress) {
	}
}
