package com.lf.mm.control.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.lf.mm.activity.content.WebTaskActivity;
import com.lf.mm.control.money.IncomeManager;
import com.lf.mm.control.task.model.TaskItem;

/**
 * Web reading step (type 60): opens the item's page (its zip path) in WebTaskActivity and counts
 * the page's heartbeats, one a second. When the page closes after the item's task time, the step
 * is credited; before it, the user is told how long to read. Without a task time the step is
 * credited when the page opens.
 */
public final class TaskWeb extends TaskBase {
	TaskCallback listener;
	TaskItem task;
	long requiredDuration;
	Handler handler = new Handler(Looper.getMainLooper());
	private int seconds;
	private String url;
	private BroadcastReceiver receiver;

	public TaskWeb(Context context) {
		super(context);
	}

	@Override
	public final void setCallback(TaskCallback callback) {
		listener = callback;
	}

	@Override
	public final void start2() {
		task = taskInfo;
		url = task.getZipPath();
		requiredDuration = task.getTaskTime();
		seconds = 0;
		if (requiredDuration <= 0) {
			IncomeManager.getInstance(context).postTaskResult(task, new WebTaskCallback(this));
		} else if (receiver == null) {
			receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context c, Intent intent) {
					onPageEvent(intent);
				}
			};
			IntentFilter filter = new IntentFilter(WebTaskActivity.BROADCAST_ACTIVITY);
			filter.addAction(WebTaskActivity.BROADCAST_FINISHED);
			context.getApplicationContext().registerReceiver(receiver, filter);
		}
		Intent intent = new Intent(context, WebTaskActivity.class);
		intent.putExtra("showUri", url);
		intent.putExtra("title", task.getTitle());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private void onPageEvent(Intent intent) {
		if (!context.getPackageName().equals(intent.getStringExtra(WebTaskActivity.TAG))
				|| url == null || !url.equals(intent.getStringExtra(WebTaskActivity.ID))) {
			return;
		}
		if (WebTaskActivity.BROADCAST_ACTIVITY.equals(intent.getAction())) {
			seconds++;
			return;
		}
		stop();
		if (seconds * 1000L < requiredDuration) {
			if (listener != null) {
				handler.post(new BrowseRequiredRunnable(this));
			}
		} else {
			IncomeManager.getInstance(context).postTaskResult(task, new WebDirectCallback(this));
		}
	}

	@Override
	public final void stop() {
		if (receiver != null) {
			context.getApplicationContext().unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
