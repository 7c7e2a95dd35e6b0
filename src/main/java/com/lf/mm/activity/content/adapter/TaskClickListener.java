/*
 * Shows a short toast of the task title followed by 明日可做 when a task row is tapped.
 */
package com.lf.mm.activity.content.adapter;

import android.view.View;
import android.widget.Toast;

import com.lf.mm.control.task.model.TaskInfo;

final class TaskClickListener implements View.OnClickListener {
	private TaskListAdapter2 adapter;
	private final TaskInfo task;

	TaskClickListener(TaskListAdapter2 adapter, TaskInfo task) {
		this.adapter = adapter;
		this.task = task;
	}

	@Override
	public final void onClick(View view) {
		// Duration 0 is Toast.LENGTH_SHORT; a null title shows as "null".
		Toast.makeText(
				this.adapter.context,
				new StringBuilder(String.valueOf(this.task.getTitle()))
						.append("  明日可做").toString(), 0).show();
	}
}
