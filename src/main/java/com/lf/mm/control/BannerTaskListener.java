package com.lf.mm.control;

import com.lf.mm.control.task.model.TaskItem;

/**
 * Told about the pinned banner task: its first item is available (its income can be shown), and
 * its result was posted.
 */
public interface BannerTaskListener {

	void onTaskIncome(TaskItem item);

	default void onTaskSubmitted() {
	}
}
