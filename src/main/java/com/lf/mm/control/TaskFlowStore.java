/*
 * Singleton store of task flow records, keyed by main task id followed by side task id, loaded
 * once from flow.json in the task directory when the store is first created. recordFlow creates or
 * updates a record's finished status and rewrites the whole file each time, and computeSuccessRate
 * derives a ratio from the stored statuses.
 */
package com.lf.mm.control;

import android.content.Context;

import com.velnemex.entrance.tools.push.TimeTickDispatcher;
import com.lf.mm.control.task.model.TaskItem;
import com.lf.mm.storage.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TaskFlowStore {
	private HashMap flowMap;
	private static TaskFlowStore instance;
	
	public static TaskFlowStore getInstance(Context context) {
		if (instance == null) {
			instance = new TaskFlowStore(context);
		}
		return instance;
	}
	
	private TaskFlowStore(Context context) {
		flowMap = new HashMap();
		loadFlows(context);
	}
	
	private void loadFlows(Context context) {
		JSONArray a = new JSONArray();
		StoragePaths paths = new StoragePaths();
		File file = new File(paths.getTaskDirPath(), "flow.json");
		// A missing or unreadable file leaves the store empty.
		if (file.exists()) {
			try {
				String old = TimeTickDispatcher.readFile(file);
				a = new JSONArray(old);
			} catch (Exception e) {
				a = new JSONArray();
				e.printStackTrace();
			}
		}
		int count = a.length();
		for (int i = 0; i < count; i++) {
			try {
				String task = a.getString(i);
				JSONObject o = new JSONObject(task);
				TaskFlow taskFlow = new TaskFlow(o);
				// The key is the main id text followed by the side id, so main 12 with side 3
				// gives "123"; recordFlow builds the same key.
				flowMap.put(String.valueOf(taskFlow.getMainTaskId()) + taskFlow.getSideTaskId(), taskFlow);
			} catch (JSONException e) {
				e.printStackTrace();
				// A bad element stops loading, and the records read before it are kept.
				break;
			}
		}
	}
	
	private void saveFlows(Context context) {
		JSONArray a = new JSONArray();
		Set set = flowMap.entrySet();
		Iterator iterator = set.iterator();
		while (iterator.hasNext()) {
			Map.Entry p1 = (Map.Entry)iterator.next();
			TaskFlow taskFlow = (TaskFlow)p1.getValue();
			a.put(taskFlow.toJson());
		}
		StoragePaths paths = new StoragePaths();
		File file = new File(paths.getTaskDirPath(), "flow.json");
		// Creates the task directory if needed before writing.
		file.getParentFile().mkdirs();
		try {
			TimeTickDispatcher.writeFile(a.toString(), file, false);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Counts flows from the matching source with type "10" or "5": status 100 is a success and 49
	 * a failure. Example: 3 successes and 1 failure give 0.75; no successes give 0.
	 */
	public final double computeSuccessRate() {
		double success = 0;
		double fail = 0;
		Set set = flowMap.entrySet();
		Iterator iterator = set.iterator();
		while (iterator.hasNext()) {
			Map.Entry p1 = (Map.Entry)iterator.next();
			TaskFlow taskFlow = (TaskFlow)p1.getValue();
			// | binds tighter than &&, so this reads as a source match and (type "10" or type
			// "5").
			if (taskFlow.getTaskFrom().equals("\u81ea\u5bb6") 
					&& taskFlow.getTaskType().equals("10")
					| taskFlow.getTaskType().equals("5")) {
				if (taskFlow.getFinishedStatus() == 100) {
					success++;
				} else if (taskFlow.getFinishedStatus() == 49) {
					fail++;
				}
			}
		}
		if (success != 0) {
			return success / (success + fail);
		}
		return 0;
	}
	
	/**
	 * Serializes the update and the file rewrite that follows it across threads.
	 */
	public synchronized final void recordFlow(final Context context, final TaskItem task, final int status) {
		if (flowMap.get(String.valueOf(task.getMainId()) + task.getTaskId()) == null) {
			TaskFlow flow = new TaskFlow(task);
			flow.setFinishedStatus(status);
			flowMap.put(String.valueOf(task.getMainId()) + task.getTaskId(), flow);
		} else {
			TaskFlow flow = (TaskFlow)flowMap.get(String.valueOf(task.getMainId()) + task.getTaskId());
			flow.setFinishedStatus(status);
		}
		saveFlows(context);
	}
}
