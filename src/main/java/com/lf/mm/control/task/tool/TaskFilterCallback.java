package com.lf.mm.control.task.tool;

import android.content.Context;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.task.model.TaskInfo2;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

 /**
  * Keeps only the tasks whose provider equals the literal below, stores them on the manager as
  * shareTasks, then asks the manager to refresh. Upstream errors are passed to the wrapped callback.
  */
 final class TaskFilterCallback implements IncomeCallback {
	private TaskManager manager;
	private final Context context;
	 private final IncomeCallback callback;

	TaskFilterCallback(TaskManager manager,final Context context,final IncomeCallback callback) {
		this.manager = manager;
		this.context =context;
		 this.callback =callback;
	}

	@Override
	public void onSuccess(Object message) {
		List<TaskInfo2> taskInfos = (List<TaskInfo2>) message;
		List<TaskInfo2> taskInfos2 = new ArrayList<TaskInfo2>();
		for (TaskInfo2 taskInfo2 : taskInfos) {
			// Every entry needs a non-null provider, otherwise equals throws.
			if (taskInfo2.getProvider().equals("晒钂")) {
				taskInfos2.add(taskInfo2);
			}
		}
		// Assigned before refreshTasks runs.
		manager.shareTasks = taskInfos2;
		try {
			manager.refreshTasks(context,callback);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(int code, String message) {
		callback.onError(code, message);
	}
}
