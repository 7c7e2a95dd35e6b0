package com.lf.mm.control.task;

import com.lf.mm.control.money.IncomeManager;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.task.model.TaskItem;

/**
 * Watches a DianLe download for its card. Progress and errors go to the card's holder; once the
 * apk is there and the app is installed, the step is credited (PraiseResultCallback). An app that
 * is not installed yet leaves the step a little short.
 */
final class AddPointsListener implements TaskCallback {
	final DownloadLauncher owner;
	private final TaskHolder holder;
	private final TaskItem task;

	AddPointsListener(DownloadLauncher owner, TaskHolder holder, TaskItem task) {
		this.owner = owner;
		this.holder = holder;
		this.task = task;
	}

	@Override
	public final void onProgress(TaskItem item, int progress) {
		if (holder.listener != null) {
			holder.listener.onProgress(item, progress);
		}
	}

	@Override
	public final void onComplete(TaskItem item) {
		if (PushUtils.isAppInstalled(owner.download.context, task.getPackageName())) {
			IncomeManager.getInstance(owner.download.context).postTaskResult(task,
					new PraiseResultCallback(this, holder, task));
		} else {
			owner.download.handler.post(new ShortfallNotifier(this, holder, task));
		}
	}

	@Override
	public final void onError(TaskItem item, String message) {
		if (holder.listener != null) {
			holder.listener.onError(item, message);
		}
	}
}
