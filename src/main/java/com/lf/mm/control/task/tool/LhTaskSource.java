/*
 * A task source that loads its platform list through TaskManager2 and takes priority over every
 * other source. execute starts at most one load at a time: the loading flag is set here and
 * cleared by TaskListCallback when the load succeeds or fails.
 */
package com.lf.mm.control.task.tool;

import android.content.Context;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.task.model.TaskInfo;

import java.util.List;

public final class LhTaskSource extends TaskSource {
	
	boolean loading;
	
	private TaskManager2 manager;

	public LhTaskSource(Context context) {
		super(context);
		
		manager = TaskManager2.getInstance(context);
	}

	@Override
	public final int getPriority() {
		return Integer.MAX_VALUE;
	}

	@Override
	public final boolean isAvailable() {
		return true;
	}

	@Override
	public final String getName() {
		return "LH";
	}

	@Override
	public final void execute(Context context, IncomeCallback listener) {
		// A call made while a load is running is dropped, and its listener is never called.
		if(!loading) {
			loading = true;
			manager.loadTasks(new TaskListCallback(this, listener));
		}
	}

	@Override
	public final void setTasks(List tasks) {
		if(tasks != null) {
			for(TaskInfo task : (List<TaskInfo>)tasks) {
				task.setTool(this);
			}
		}
		super.setTasks(tasks);
	}

	@Override
	public final List getTasks() {
		return super.getTasks();
	}
	
	
}
