package com.lf.mm.control.task.tool;

import android.content.Context;

/**
 * A task source whose groups carry it as their tool (model TaskInfo.setTool), which names the
 * source's platform.
 */
public abstract class TaskSource extends TaskProvider {

	public TaskSource(Context context) {
		super(context);
	}
}
