/*
 * Callbacks for a task load's start, stop, first load and updates.
 */
package com.lf.mm.control.task.tool;

import java.util.List;

public interface TaskListener {

	void onStart();

	void onStop();

	void onLoaded(List tasks);

	void onUpdated(List tasks);
}
