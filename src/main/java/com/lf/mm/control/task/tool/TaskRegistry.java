package com.lf.mm.control.task.tool;

import android.content.Context;

import com.lf.mm.control.task.model.TaskGroup;
import com.lf.mm.control.task.model.TaskItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Every task group that a source published in this process, by the package of its items; the
 * latest group of a package wins.
 */
public final class TaskRegistry {
	private static TaskRegistry instance;
	private Map groups = new HashMap();

	private TaskRegistry() {
	}

	public static TaskRegistry getInstance(Context context) {
		if (instance == null) {
			instance = new TaskRegistry();
		}
		return instance;
	}

	public final synchronized void add(TaskGroup group) {
		for (TaskItem item : group.getTasks()) {
			if (item.getPackageName() != null && !item.getPackageName().equals("")) {
				groups.put(item.getPackageName(), group);
			}
		}
	}

	final synchronized TaskGroup get(String packageName) {
		return (TaskGroup) groups.get(packageName);
	}
}
