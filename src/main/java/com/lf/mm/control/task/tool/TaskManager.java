package com.lf.mm.control.task.tool;

import android.content.Context;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskInfo2;
import com.lf.mm.control.task.model.TaskItem;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The share-ad ("\u6652\u94c2") source: task groups built from the ad list's "batch_ma" entries, whose
 * download steps are marked done from the user's records at that platform (shareTasks). The app
 * names no address for the ad list, so the source is not run.
 */
public final class TaskManager extends TaskSource {
	List taskInfos = new ArrayList();
	List shareTasks = new ArrayList();
	private boolean loading;

	public TaskManager(Context context) {
		super(context);
	}

	@Override
	public final String getName() {
		return "CPC";
	}

	@Override
	public final boolean isAvailable() {
		return false;
	}

	@Override
	public final int getPriority() {
		return 0;
	}

	@Override
	public final void execute(Context context, IncomeCallback callback) {
		if (!loading) {
			loading = true;
			TaskManager2.getInstance(context).fetchTasks(new TaskFilterCallback(this, context, callback));
		}
	}

	final void addTaskInfo(JSONObject json) throws JSONException, ParseException {
		taskInfos.add(new TaskInfo(getContext(), json));
	}

	final void prepareTask(Context context, TaskInfo task) {
		task.setTool(this);
	}

	final void saveTaskInfos(List tasks) {
		for (Object o : tasks) {
			((TaskInfo) o).setTool(this);
		}
		setTasks(tasks);
	}

	final void setLoading(boolean loading) {
		this.loading = loading;
	}

	/**
	 * Marks the download step ("10") of each group done when the user's records hold it, then
	 * publishes the groups.
	 */
	final void refreshTasks(Context context, IncomeCallback callback) throws JSONException,
			UnsupportedEncodingException {
		for (Object o : taskInfos) {
			for (TaskItem item : ((TaskInfo) o).getTasks()) {
				for (Object r : shareTasks) {
					TaskInfo2 record = (TaskInfo2) r;
					if (record.getPackageName().equals(item.getPackageName())
							&& "10".equals(record.getStatus()) && "10".equals(item.getTypeId())) {
						item.setFinished(true);
					}
				}
			}
		}
		saveTaskInfos(taskInfos);
		loading = false;
		callback.onSuccess(true);
	}
}
