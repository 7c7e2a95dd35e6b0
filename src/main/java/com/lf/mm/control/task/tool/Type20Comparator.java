/*
 * Sorts TaskGroups so that groups holding a type "20" task that reports itself available for the
 * manager's context come first. Groups that match on this compare as 0.
 */
package com.lf.mm.control.task.tool;

import com.lf.mm.control.task.model.TaskGroup;
import com.lf.mm.control.task.model.TaskItem;

import java.util.Comparator;
import java.util.Iterator;

final class Type20Comparator implements Comparator {
	/**
	 * Only its context is used, passed to each task's isAvailable check.
	 */
	private TaskPlatformManager manager;

	Type20Comparator(TaskPlatformManager manager) {
		this.manager = manager;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		boolean left = false;
		TaskGroup leftTask = (TaskGroup) lhs;
		TaskGroup rightTask = (TaskGroup) rhs;
		Iterator x = rightTask.getTasks().iterator();
		while (x.hasNext()) {
			TaskItem task = (TaskItem) x.next();
			if ("20".equals(task.getTypeId()) && task.isAvailable(manager.context)) {
				left = true;
				break;
			}
		}
		boolean right = false;
		Iterator y = leftTask.getTasks().iterator();
		while (y.hasNext()) {
			TaskItem task = (TaskItem) y.next();
			if ("20".equals(task.getTypeId()) && task.isAvailable(manager.context)) {
				right = true;
				break;
			}
		}
		// As above, left describes rhs. If rhs qualifies and lhs does not, the result is 1, which
		// moves lhs later.
		if (left && !right) {
			return 1;
		} else if (!left && right) {
			return -1;
		} else {
			return 0;
		}
	}
}
