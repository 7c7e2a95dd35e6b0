package com.lf.mm.control.task.tool;

import android.content.Context;

import com.lf.mm.control.task.model.TaskGroup;
import com.lf.mm.control.task.model.TaskItem;

/**
 * Looks up the app behind a package among the task groups that the sources published.
 */
public final class TaskPlatform {
	private static TaskPlatform instance;
	private Context context;

	private TaskPlatform(Context context) {
		this.context = context;
	}

	public static TaskPlatform getInstance(Context context) {
		if (instance == null) {
			instance = new TaskPlatform(context);
		}
		return instance;
	}

	/**
	 * The title of a task item with this package, or null when no published group has one.
	 */
	public final String getAppName(String packageName) {
		TaskGroup group = TaskRegistry.getInstance(context).get(packageName);
		if (group != null) {
			for (TaskItem item : group.getTasks()) {
				if (packageName.equals(item.getPackageName())) {
					return item.getTitle();
				}
			}
		}
		return null;
	}
}
