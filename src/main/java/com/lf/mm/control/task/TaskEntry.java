/*
 * Pairs a task with a long timestamp; the constructor sets neither field.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.task.model.TaskItem;

final class TaskEntry {
	long timestamp;
	TaskItem task;
	
	TaskEntry(TaskDownload r) {
		
	}
}
