package com.lf.mm.control;

import android.content.Context;

import com.lf.mm.control.task.tool.TaskListener;
import com.lf.mm.control.task.tool.TaskPlatformManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the loading of all task sources (TaskPlatformManager.startLoading) and hands the events of
 * each round to the registered callbacks. A callback hears one round: it is dropped when the round
 * ends, by start (success) or stop (failure). The first context is kept; the sources run with it.
 */
public final class TaskSyncManager implements TaskListener {
	private static TaskSyncManager instance;
	private Context context;
	private List callbacks = new ArrayList();

	private TaskSyncManager(Context context) {
		this.context = context;
	}

	public static TaskSyncManager getInstance(Context context) {
		if (instance == null) {
			instance = new TaskSyncManager(context);
		}
		return instance;
	}

	/** The first load, when the app starts. */
	public final void start() {
		load();
	}

	/** Loads again, after the user changed. */
	public final void sync() {
		load();
	}

	/** Loads again, after a login. */
	public final void init() {
		load();
	}

	/** Adds a callback for the current or next round, and starts a round if none is running. */
	public final void registerCallback(TaskListener callback) {
		if (callback != null && !callbacks.contains(callback)) {
			callbacks.add(callback);
		}
		load();
	}

	private void load() {
		TaskPlatformManager.getInstance(context).startLoading(context, this);
	}

	@Override
	public final void onStart() {
		List list = callbacks;
		callbacks = new ArrayList();
		for (Object o : list) {
			((TaskListener) o).onStart();
		}
	}

	@Override
	public final void onStop() {
		List list = callbacks;
		callbacks = new ArrayList();
		for (Object o : list) {
			((TaskListener) o).onStop();
		}
	}

	@Override
	public final void onLoaded(List tasks) {
		for (Object o : new ArrayList(callbacks)) {
			((TaskListener) o).onLoaded(tasks);
		}
	}

	@Override
	public final void onUpdated(List tasks) {
		for (Object o : new ArrayList(callbacks)) {
			((TaskListener) o).onUpdated(tasks);
		}
	}
}
