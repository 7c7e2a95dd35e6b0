package com.lf.mm.control.task;

import android.content.Context;
import android.content.Intent;

import com.lf.mm.control.money.PushUtils;

/**
 * Sign-in step (type 20, and 101 once the app is installed): opens the app. A DuoMeng sign-in is
 * credited by the DuoMeng mission listener (TaskManager); any other is saved as pending and
 * credited by PendingTaskManager.processLatestTask. A removed app is reported as an error, so the
 * card can download it again.
 */
public final class SignTask extends TaskBase {
	TaskCallback listener;

	public SignTask(Context context) {
		super(context);
	}

	@Override
	public final void setCallback(TaskCallback callback) {
		listener = callback;
	}

	@Override
	public final void start2() {
		Intent intent = PushUtils.getLaunchIntent(context, taskInfo.getPackageName());
		if (intent == null) {
			if (listener != null) {
				listener.onError(taskInfo, "\u5e94\u7528\u5df2\u5220\u9664");
			}
			return;
		}
		if ("\u591a\u76df".equals(taskInfo.getPlatform().getExtra())) {
			TaskManager manager = TaskManager.getInstance(context);
			manager.setCurrentTask(taskInfo);
			manager.setCallback(listener);
		} else {
			PendingTaskManager.getInstance(context).saveTask(taskInfo);
		}
		context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	@Override
	public final void stop() {
	}
}
