/*
 * Listener added when data is loaded but not refreshed; a later successful load rebuilds the
 * owner's list while it is active, and start and failure are ignored.
 */
package com.zentetec.content.view;

import com.lf.mm.control.TaskLoadListener;

import java.util.List;

final class TaskRefreshListener implements TaskLoadListener {

	private TaskListView owner;

	TaskRefreshListener(TaskListView listView) {
		owner = listView;
	}

	@Override
	public final void onLoadFailed() {
	}

	@Override
	public final void onLoadStart() {
	}

	@Override
	public final void onLoaded(List list) {
		if (owner.isActive) {
			owner.showTaskList();
		}

	}

}
