package com.lf.mm.control.task.model;

import java.util.List;

/**
 * A group of task items as a source publishes it; TaskInfo is one.
 */
public interface TaskGroup {

	List<TaskItem> getTasks();
}
