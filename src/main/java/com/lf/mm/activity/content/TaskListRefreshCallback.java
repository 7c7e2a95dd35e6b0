package com.lf.mm.activity.content;

import com.lf.mm.control.TaskCallback;

import java.util.List;

/**
 * Redraws the list when a later refresh arrives, while the screen is active. Start and failure are
 * ignored, as the list already shows.
 */
final class TaskListRefreshCallback implements TaskCallback {
	private final NewTaskListActivity activity;

	TaskListRefreshCallback(NewTaskListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadStart() {
	}

	@Override
	public final void onLoaded(List list) {
		if (activity.active) {
			activity.refreshTaskList(list);
		}
	}

	@Override
	public final void onLoadFailed() {
	}
}
