/*
 * Holds the current task and its callback in a single instance created by the first getInstance
 * call. Its constructor registers a SignDataListener with DOW once, passing this instance so the
 * listener can reach the fields set here.
 */
package com.lf.mm.control.task;

import android.content.Context;

import com.lf.mm.control.task.model.TaskItem;

import cn.dow.android.DOW;

/**
 * 多盟积分墙任务管理器，保存当前任务与回调。
 */
public final class TaskManager {
	Context context;

	TaskItem currentTask;

	TaskCallback callback;

	private static TaskManager instance;

	private TaskManager(Context context) {
		this.context = context;
		DOW.getInstance(context).addMissionListener(context,
				new SignDataListener(this));
	}

	public static TaskManager getInstance(Context context) {
		if (instance == null) {
			// Only the first context passed is kept; contexts given to later calls are ignored.
			instance = new TaskManager(context);
		}
		return instance;
	}

	public final void setCurrentTask(TaskItem item) {
		currentTask = item;
	}

	public final void setCallback(TaskCallback callback) {
		this.callback = callback;
	}
}
