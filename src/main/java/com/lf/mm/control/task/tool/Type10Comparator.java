/*
 * Sorts TaskGroups so that groups containing an unfinished task of type "10" come before groups
 * that do not. Groups that match on this compare as 0.
 */
package com.lf.mm.control.task.tool;

import com.lf.mm.control.task.model.TaskGroup;
import com.lf.mm.control.task.model.TaskItem;

import java.util.Comparator;
import java.util.Iterator;

final class Type10Comparator implements Comparator {

	Type10Comparator(TaskPlatformManager manager) {
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		boolean left = false;
		TaskGroup leftTask = (TaskGroup) lhs;
		TaskGroup rightTask = (TaskGroup) rhs;
		Iterator x = rightTask.getTasks().iterator();
		while (x.hasNext()) {
			TaskItem task = (TaskItem) x.next();
			if ("10".equals(task.getTypeId()) && !task.isFinished()) {
				left = true;
				break;
			}
		}
		boolean right = false;
		Iterator y = leftTask.getTasks().iterator();
		while (y.hasNext()) {
			TaskItem task = (TaskItem) y.next();
			if ("10".equals(task.getTypeId()) && !task.isFinished()) {
				right = true;
				break;
			}
		}
		// The flags are crossed: left describes rhs. So if rhs has such a task and lhs does not,
		// the result is 1, which places lhs after rhs.
		if (left && !right) {
			return 1;
		} else if (!left && right) {
			return -1;
		} else {
			return 0;
		}
	}
}
