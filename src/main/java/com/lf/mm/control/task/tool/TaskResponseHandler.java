/*
 * Turns the main task reply into TaskInfo objects and keeps only those whose checkAvailability
 * passes. Each kept task is marked completed and each of its items is marked a home task, then the
 * list is posted to the main thread. A JSON null "data" yields an empty list, and errors go
 * through TaskErrorRunnable.
 */
package com.lf.mm.control.task.tool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lf.mm.control.callback.FriendIncome;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskItem;

final class TaskResponseHandler extends FriendIncome {
	private TaskRequester owner;
	private final IncomeCallback callback;

	TaskResponseHandler(TaskRequester owner, IncomeCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	public final void onError(int code, String message) {
		super.onError(code, message);
		this.owner.handler.post(new TaskErrorRunnable(this, this.callback, code,
				message));
	}

	public final void onFriendIncome(JSONObject response) {
		super.onFriendIncome(response);
		ArrayList list = new ArrayList();
		JSONObject taskJson = null;

		try {
			// JSONObject.NULL is checked first because getJSONArray would throw on a null value.
			if (!JSONObject.NULL.equals(response.get("data"))) {
				JSONArray data = response.getJSONArray("data");
				int length = data.length();

				for (int i = 0; i < length; ++i) {
					taskJson = data.getJSONObject(i);
					TaskInfo task = new TaskInfo(this.owner.context, taskJson);
					// Unavailable tasks are dropped without notice.
					if (task.checkAvailability(this.owner.context)) {
						list.add(task);
					}
				}
			}
		} catch (JSONException e) {
			if (taskJson != null && taskJson.has("task_id")) {
				try {
					String taskId = taskJson.getString("task_id");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

			e.printStackTrace();
			// The finally block still runs after this return, so tasks parsed before the failing
			// entry are still marked and delivered.
			return;
		} finally {
			Iterator iterator = list.iterator();

			while (iterator.hasNext()) {
				TaskInfo info = (TaskInfo) iterator.next();
				info.setCompleted(true);
				List items = info.getTasks();
				if (items!=null) {
					Iterator itemIterator = items.iterator();

					while (itemIterator.hasNext()) {
						((TaskItem) itemIterator.next()).setHomeTask(true);
					}
				}
			}

			this.owner.handler.post(new TaskResultRunnable(this, this.callback,list));
		}

	}
}
