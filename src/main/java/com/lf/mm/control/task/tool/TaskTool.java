package com.lf.mm.control.task.tool;

import android.content.Context;

/**
 * A task source fed by a third-party offer SDK; it caches its ads as task files.
 */
public abstract class TaskTool extends TaskSource {

	public TaskTool(Context context) {
		super(context);
	}
}
