package com.lf.mm.control;

import com.lf.mm.control.task.model.TaskItem;

import org.json.JSONObject;

/**
 * One task run as TaskFlowStore keeps it: the record that TaskInfo holds, under this name.
 */
public final class TaskFlow extends TaskInfo {

	public TaskFlow(TaskItem item) {
		super(item);
	}

	public TaskFlow(JSONObject object) {
		super(object);
	}
}
