/*
 * Orders TaskProvider objects by descending priority, since the result is right minus left. For
 * example, priorities 5 and 2 give 2 - 5 = -3, so 5 sorts first.
 */
package com.lf.mm.control.task.tool;

import java.util.Comparator;

final class PriorityComparator implements Comparator {
	PriorityComparator(TaskPlatformManager manager) {
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		TaskProvider leftLoader = (TaskProvider) lhs;
		TaskProvider rightLoader = (TaskProvider) rhs;
		return rightLoader.getPriority() - leftLoader.getPriority();
	}
}
