/*
 * Refreshes a TaskListView when income is added. On that broadcast action it rebuilds the task
 * manager's display list, then asks the view to show its list, so the view draws from the rebuilt
 * data. Other actions are ignored.
 */
package com.zentetec.content.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.broadcast.BroadcastAction;

class TaskListViewReceiver extends BroadcastReceiver {

	private TaskListView exchangeCallback;

	TaskListViewReceiver(TaskListView exchangeCallback) {
		this.exchangeCallback = exchangeCallback;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(BroadcastAction.incomeAddAction)) {
			TaskControlManager.getInstance(context).buildDisplayList();
			exchangeCallback.showListView();
		}
	}

}
