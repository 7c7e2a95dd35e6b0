/*
 * Relays task sync events to TaskControlManager: start and stop notify and then clear the pending
 * load listeners, and both load and update events go to onTasksReceived.
 */
package com.lf.mm.control;

import android.content.Context;
import android.content.SharedPreferences;

import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.task.tool.TaskListener;
import com.fentalix.tool.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

final class TaskRefreshCallback implements TaskListener {
	private TaskControlManager manager;

	TaskRefreshCallback(TaskControlManager om) {
		this.manager = om;
	}

	@Override
	public final void onStart() {
		// Clearing listenerRegistered lets the next addListener register a new callback, while
		// refreshed makes addListener ignore listeners until TaskRefreshRunnable clears it.
		manager.listenerRegistered = false;
		manager.dataLoaded = true;
		manager.refreshed = true;
		for (TaskLoadListener mcr : (List<TaskLoadListener>)manager.listeners) {
			mcr.onLoadStart();
		}
		manager.listeners = new ArrayList<TaskLoadListener>();
		
		SharedPreferences p1 = TaskControlManager.appContext.getSharedPreferences("spf_task_info",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor e = p1.edit();
		// TaskRefreshRunnable reads this time for its two-hour check when it has none cached.
		e.putLong("spf_task_key_last_refresh_time", System.currentTimeMillis());
		e.commit();
		
		// Install day 0 counts as day 1, so reports use day_1 to day_10, then day_15, day_20 and
		// day_25, each sending the current task count through reportEventOnce.
		int distance = TaskControlManager.getInstallDays() + 1;

		if (distance <= 10 && distance > 0) {
			PushUtils.reportEventOnce(TaskControlManager.appContext, TaskControlManager.appContext.getString(ResourceUtil
					.getStringId(TaskControlManager.appContext,
							"user_task_num_day_" + distance)), "" + manager.taskList.size());
		} else if (distance == 15) {
			PushUtils.reportEventOnce(TaskControlManager.appContext, TaskControlManager.appContext.getString(ResourceUtil.getStringId(TaskControlManager.appContext,
									"user_task_num_day_15")), "" + manager.taskList.size());
		} else if (distance == 20) {
			PushUtils
					.reportEventOnce(
							TaskControlManager.appContext, 
							TaskControlManager.appContext
									.getString(ResourceUtil.getStringId(
											TaskControlManager.appContext, "user_task_num_day_20")), "" + manager.taskList.size());
		} else if (distance == 25) {
			PushUtils
					.reportEventOnce(
							TaskControlManager.appContext, 
							TaskControlManager.appContext
									.getString(ResourceUtil.getStringId(
											TaskControlManager.appContext, "user_task_num_day_25")), "" + manager.taskList.size());
		}
	}

	@Override
	public final void onStop() {
		// On failure the data counts as not loaded, so the next runnable pass retries.
		manager.listenerRegistered = false;
		manager.dataLoaded = false;
		for (TaskLoadListener mcr : (List<TaskLoadListener>)manager.listeners) {
			mcr.onLoadFailed();
		}
		manager.listeners = new ArrayList<TaskLoadListener>();
	}

	@Override
	public final void onLoaded(final List list) {
		manager.onTasksReceived(list);
	}

	@Override
	public final void onUpdated(final List list) {
		manager.onTasksReceived(list);
	}
}
