/*
 * Base class for task sources. Subclasses supply a name, availability, priority and an
 * asynchronous execute that reports through IncomeCallback. setTasks stores the loaded TaskGroup
 * list and adds each group to the TaskRegistry singleton. loadTaskInfos and writeTaskInfo read and
 * store TaskInfo JSON files in a directory.
 */
package com.lf.mm.control.task.tool;

import android.content.Context;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.task.model.TaskGroup;
import com.velnemex.entrance.tools.push.TimeTickDispatcher;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public abstract class TaskProvider implements Serializable {
	private List tasks;
	private Context context;

	public TaskProvider(Context context) {
		this.context = context;
	}

	public abstract String getName();

	public abstract boolean isAvailable();

	public abstract void execute(Context context, IncomeCallback callback);

	/* provider's priority indicate its execute order */
	public abstract int getPriority();

	/**
	 * Passing null stores null and leaves the registry untouched. Every element must be a
	 * TaskGroup, or the cast throws.
	 */
	public void setTasks(List tasks) {
		this.tasks = tasks;
		if (tasks != null) {
			TaskRegistry registry = TaskRegistry.getInstance(context);
			for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
				registry.add((TaskGroup) iterator.next());
			}
		}
	}

	public List getTasks() {
		return tasks;
	}

	public final Context getContext() {
		return context;
	}

	/**
	 * Only file names containing a dot are parsed, and a file that fails to read or parse is
	 * logged and skipped. Entries with duplicate package names are then dropped, keeping the first
	 * one seen. For example, files for packages a, b, a yield two entries.
	 */
	protected List loadTaskInfos(File taskDir) {
		File[] files = taskDir.listFiles();
		List tasks = new ArrayList();
		if (files != null) {
			for (File file : files) {
				try {
					if (file.getName().contains(".")) {
						String string = TimeTickDispatcher.readFile(file);
						tasks.add(new TaskInfo(new JSONObject(string)));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		List infos = new ArrayList();
		for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
			TaskInfo info = (TaskInfo) iterator.next();
			boolean needAdd = true;
			for (Iterator p = infos.iterator(); p.hasNext();) {
				TaskInfo l = (TaskInfo) p.next();
				if (l.getPackageName().equals(info.getPackageName())) {
					needAdd = false;
					break;
				}
			}
			if (needAdd) {
				infos.add(info);
			}
		}
		return infos;
	}

	/**
	 * Creates the directory if needed and writes a file named by the task id. Write and JSON
	 * errors are only logged.
	 */
	protected static void writeTaskInfo(File taskDir, TaskInfo task) {
		taskDir.mkdirs();
		File taskFile = new File(taskDir, task.getId());
		try {
			TimeTickDispatcher.writeFile(task.toJson().toString(), taskFile, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
