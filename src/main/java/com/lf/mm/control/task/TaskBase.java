package com.lf.mm.control.task;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.os.Build;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.lf.mm.control.task.model.TaskItem;
import com.lf.mm.control.task.tool.TaskLooper;

/**
 * 
 * @文件描述 基础任务类
 */
public abstract class TaskBase {

	/**
	 * 正在运行的任务key(包名+任务id)
	 */
	private static Set runningKeys = new HashSet();

	/**
	 * 当前上下文
	 */
	protected Context context;

	/**
	 * 任务包装实体
	 */
	protected TaskItem taskInfo;

	/**
	 * 任务执行时间监听器
	 */
	private TaskCondition runner;

	/**
	 * 当前任务是否可用
	 */
	private int state;

	public TaskBase(Context context) {

		this.context = context;
	}

	/**
	 * @函数功能:封装任务执行时间
	 * @param duration
	 *            传入项目开始与结束的时间间隔
	 * @return
	 */
	public static String formatDuration(long duration) {
		// Whole units, truncated: 59999 ms gives "59秒", 150000 gives "2分钟", and an hour or more
		// gives a fixed phrase.
		String result;
		if (duration < 60 * 1000) {
			result = new StringBuilder(String.valueOf(duration / 1000)).append(
					"秒").toString();
		} else if (duration < 60 * 60 * 1000) {
			result = new StringBuilder(String.valueOf(duration / (60 * 1000)))
					.append("分钟").toString();
		} else {
			result = "一段时间";
		}
		return result;
	}

	/**
	 * @函数功能: 赋值任务实体类
	 * @param taskInfo
	 *            任务实体类
	 */
	public void setTaskInfo(TaskItem taskInfo) {

		this.taskInfo = taskInfo;
	}

	/**
	 * @函数功能: 任务异步回调(复写子类)
	 * @param callback
	 *            任务异步回调
	 */
	public abstract void setCallback(TaskCallback callback);

	/**
	 * @函数功能: 任务运行
	 */
	public abstract void start2();

	/**
	 * @函数功能: 任务关闭(子类复写)
	 */
	public abstract void stop();

	/**
	 * @函数功能: 任务类运行
	 * @return
	 */
	protected final TaskCondition execute() {

		// The key is package name + task id, and the set is shared by all instances.
		runningKeys
				.add(taskInfo.getPackageName() + taskInfo.getTaskId());
		if (runner == null) {

			// The condition record is looked up once per instance and reused afterwards.
			runner = TaskRecordCache.getInstance(context).getRecord(taskInfo);
		}
		runner.setTaskInfo(taskInfo);
		TaskRecordCache cache = TaskRecordCache.getInstance(context);
		// Each call counts as one check. The record is saved afterwards so the counter carries
		// over.
		boolean complete = runner.tryComplete();
		cache.saveRecord(taskInfo.getPackageName(), runner);
		// -1 means complete and -2 means not yet.
		state = complete ? -1 : -2;

		if (taskInfo.isHomeTask()) {

			TaskLooper.getInstance(context).register(taskInfo);
		}
		return runner;
	}

	/**
	 * @函数功能: 任务结束调用方法
	 */
	protected final void finish() {

		// Must use the same key format as execute and markRunning.
		runningKeys.remove(taskInfo.getPackageName() + taskInfo.getTaskId());
		if (taskInfo.isHomeTask()) {

			TaskLooper.getInstance(context).unregister(taskInfo);
		}
		if (runner != null) {

			TaskRecordCache.getInstance(context).removeRecord(taskInfo, runner);
		}
	}

	// 判断当前包名是否正在运行中
	protected final boolean isRunning() {

		return runningKeys.contains(taskInfo.getPackageName()
				+ taskInfo.getTaskId());
	}

	protected final void markRunning() {

		runningKeys
				.add(taskInfo.getPackageName() + taskInfo.getTaskId());
	}

	/**
	 * @函数功能: 获取当前可用状态
	 * @return
	 */
	protected final int getState() {

		return state;
	}

	/**
	 * @函数功能: 设备当前正在运行的应用包名获取
	 * @return
	 */
	protected final String[] getRunningPackages() {

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// From API 21 on, only the package list of the first running process is used.
		if (Build.VERSION.SDK_INT >= 21) {

			List<RunningAppProcessInfo> list = activityManager
					.getRunningAppProcesses();
			if (list != null && list.size() > 0) {

				return ((RunningAppProcessInfo) list.get(0)).pkgList;
			}
		} else {

			List<RunningTaskInfo> runningTasks = activityManager
					.getRunningTasks(1);
			if (runningTasks.size() > 0) {

				return new String[] { runningTasks.get(0).topActivity
						.getPackageName() };
			}
		}
		// Returns an empty array, never null, when nothing is found.
		return new String[0];
	}
}
