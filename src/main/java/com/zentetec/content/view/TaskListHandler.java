/*
 * Handler that TaskListView passes to TaskListAdapter3; handleMessage has an empty body, so
 * messages sent to it have no effect.
 */
package com.zentetec.content.view;

import android.os.Handler;
import android.os.Message;

final class TaskListHandler extends Handler {

	TaskListHandler(TaskListView n1) {
	    super();
    }

	@Override
	public final void handleMessage(Message msg) {
	}
}
