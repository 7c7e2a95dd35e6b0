package com.lf.mm.control.task.tool;

import com.lf.mm.control.task.model.TaskItem;

/**
 * The fields of a task item that TaskRecord writes to do_record.json.
 */
final class TaskRecordEntry {
	private final TaskItem item;

	TaskRecordEntry(TaskRecord record, TaskItem item) {
		this.item = item;
	}

	final String getId() {
		return item.getTaskId();
	}

	final String getType() {
		return item.getTypeId();
	}

	final String getName() {
		return item.getTitle();
	}

	final String getPkgName() {
		return item.getPackageName();
	}
}
