/*
 * Turns the other-task JSON reply into TaskInfo2 objects, stores them in the requester's tasks
 * field and posts them to the main thread for the caller's callback. Errors reach the caller the
 * same way, through ErrorCallbackRunnable.
 */
package com.lf.mm.control.task.tool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lf.mm.control.callback.FriendIncome;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.task.model.TaskInfo2;

final class OtherTaskResponseHandler extends FriendIncome {
	private TaskRequester owner;
	private final IncomeCallback callback;

	OtherTaskResponseHandler(TaskRequester req, IncomeCallback cb) {
		this.owner = req;
		this.callback = cb;
	}

	public final void onError(int code, String message) {
		super.onError(code, message);
		this.owner.handler.post(new ErrorCallbackRunnable(this, this.callback,code, message));
	}

	public final void onFriendIncome(JSONObject response) {
		super.onFriendIncome(response);
		final List tasks = new ArrayList();
		try {
			inflate(response, tasks);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// This runs even when parsing throws, so the cache and the callback get whatever tasks
			// were read before the failure, possibly none. Because the cache is now non-null,
			// later fetchTasks calls reuse it instead of requesting again.
			this.owner.tasks = new ArrayList();
			this.owner.tasks.addAll(tasks);
			this.owner.handler.post(new TaskListRunnable(this, this.callback, tasks));
		}

	}

	private void inflate(JSONObject response, List tasks) throws JSONException {
		JSONArray data = response.getJSONArray("data");
		int length = data.length();

		for (int i = 0; i < length; ++i) {
			TaskInfo2 task = new TaskInfo2(data.getJSONObject(i));
			tasks.add(task);
		}

	}
}
