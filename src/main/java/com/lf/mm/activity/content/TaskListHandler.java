package com.lf.mm.activity.content;

import android.os.Handler;
import android.os.Message;

/**
 * Given to TaskListAdapter3, which posts its icon updates through it. Messages are ignored.
 */
final class TaskListHandler extends Handler {

	TaskListHandler(NewTaskListActivity activity) {
		super();
	}

	@Override
	public final void handleMessage(Message msg) {
	}
}
