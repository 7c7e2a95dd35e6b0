/*
 * Single shared entry point for task requests, holding one TaskRequester built from the first
 * context passed to getInstance. loadTasks fetches the main task list and also copies the results
 * to the optional listener set with setCallback. fetchTasks hands back the cached other-task list
 * on the main thread, or requests it when nothing is cached.
 */
package com.lf.mm.control.task.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.control.friend.model.UserInfo;

import java.util.List;

final class TaskManager2 {
	private static TaskManager2 oInstance = null;
	private TaskRequester requester;
	/**
	 * Optional second listener for loadTasks results, which TaskManagerCallback reads.
	 */
	IncomeCallback callback;
	private Context context;

	private TaskManager2(Context c) {
		this.requester = new TaskRequester(c);
		this.context = c;
	}

	public final static TaskManager2 getInstance(Context c) {
		if (oInstance == null)
			oInstance = new TaskManager2(c);
		return oInstance;
	}



	public final List getTasks() {
		return requester.getTasks();
	}

	public final void loadTasks(IncomeCallback cb) {
		UserInfo ui = SessionManager.getInstance(context).getUser();
		requester.requestTasks(ui, new TaskManagerCallback(this, cb));
	}

	public final void refreshOtherTasks() {
		UserInfo ui = SessionManager.getInstance(context).getUser();
		requester.requestOtherTasks(ui, new NoopCallback(this));
	}

	public final void setCallback(IncomeCallback cb) {
		this.callback = cb;
	}

	public final void fetchTasks(IncomeCallback cb) {

		// The cache stays null until an other-task reply arrives, so until then every call goes to
		// the network.
		if (requester.getTasks() == null) {

			UserInfo ui = SessionManager.getInstance(context).getUser();

			requester.requestOtherTasks(ui, cb);
		} else {
			new Handler(Looper.getMainLooper()).post(new TaskListPostRunnable(
					this, cb));
		}

	}

}
