/*
 * Builds the task request URLs and enqueues them as JSON downloads; the response handlers post
 * their results through the main-thread handler held here. Both requests identify the device by
 * the user's IMEI when a non-guest user is signed in, and by the device id otherwise. They send an
 * empty user_id when there is no user. The tasks field caches the last other-task list for
 * TaskManager2.
 */
package com.lf.mm.control.task.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.friend.model.UserInfo;
import com.lf.mm.control.money.PushUtils;

import java.util.List;

final class TaskRequester {
	Context context;
	Handler handler;
	List tasks;

	public TaskRequester(Context c) {
		this.context = c;
		// Bound to the main looper so that posted results reach callbacks on the UI thread.
		handler = new Handler(Looper.getMainLooper());
	}

	public final List getTasks() {
		return this.tasks;
	}

	public final void requestOtherTasks(UserInfo ui, IncomeCallback cb) {
		String ime = "";
		if (ui != null && !ui.isGuest()) {
			// Only the other-task request refreshes the user before reading the IMEI.
			ui.refresh();
			ime = ui.getImei();
		} else
			ime = PushUtils.getDeviceId(context);
		String url = "http://203.0.113.10/money/getOtherTask.json?imei=" + ime;
		url += "&appKey=YOUR_APP_KEY";
		url += "&user_id=" + (ui != null ? ui.getUserId() : "");

		DownloadRequest request = new DownloadRequest();
		request.parseJson = true;
		// The timestamp suffix gives each request its own id and name.
		request.id = "requestThirdTaskData" + System.currentTimeMillis();
		request.name = "requestThirdTaskData" + System.currentTimeMillis();
		request.url = url;
		DownloadManager.getInstance(context).enqueue(request, new OtherTaskResponseHandler(this, cb));
	}
	public final void requestTasks(UserInfo ui, IncomeCallback cb) {

		String ime = "";
		if (ui != null && !ui.isGuest())
			ime = ui.getImei();
		else
			ime = PushUtils.getDeviceId(context);
		String url = "http://203.0.113.10/money/getTask.json?imei=" + ime
				+ "&start_page=1&size=50&codeversion="
				+ 6;// CodeVersion
		url += "&user_id=" + (ui != null ? ui.getUserId() : "");
		url += "&appKey=YOUR_APP_KEY";
		DownloadRequest request = new DownloadRequest();
		request.parseJson = true;
		request.id = "requestTaskData" + System.currentTimeMillis();
		request.name = "requestTaskData" + System.currentTimeMillis();
		request.url = url;
		DownloadManager.getInstance(context).enqueue(request, new TaskResponseHandler(this, cb));
	}

}
