/*
 * Pairs a task with a timestamp; the constructor argument is ignored.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.task.model.TaskItem;

final class TaskRecord {
	long timestamp;

	TaskItem task;

	TaskRecord(MarketPraiseTask marketPraiseTask) {
	}
}
