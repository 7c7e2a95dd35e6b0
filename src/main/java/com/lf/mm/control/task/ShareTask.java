package com.lf.mm.control.task;

import android.app.Activity;
import android.content.Context;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.money.IncomeManager;
import com.lf.mm.control.share.ShareCallback;
import com.lf.mm.control.share.SharePlatform;
import com.lf.mm.control.share.ShareHelper;
import com.lf.mm.control.task.model.TaskItem;

/**
 * Share step (type 40): opens the share panel with the item's title, description and link (its zip
 * path). A successful share is credited; a failed share or post is reported to the listener.
 */
public final class ShareTask extends TaskBase implements ShareCallback, IncomeCallback {
	TaskCallback listener;

	public ShareTask(Context context) {
		super(context);
	}

	/** Sharing needs the app's WeChat callback activity. */
	public static boolean isShareAvailable(Context context, TaskItem task) {
		return ShareHelper.hasWxEntryActivity(context);
	}

	@Override
	public final void setCallback(TaskCallback callback) {
		listener = callback;
	}

	@Override
	public final void start2() {
		ShareHelper helper = ShareHelper.getInstance((Activity) context);
		helper.setShareContent(taskInfo.getDesc());
		helper.setTitle(taskInfo.getTitle());
		helper.setTargetUrl(taskInfo.getZipPath());
		helper.setCallback(this);
		helper.openShare((Activity) context);
	}

	@Override
	public final void stop() {
	}

	@Override
	public final void onSuccess(SharePlatform platform) {
		IncomeManager.getInstance(context).postTaskResult(taskInfo, this);
	}

	@Override
	public final void onFailure() {
		if (listener != null) {
			listener.onError(taskInfo, "\u5206\u4eab\u5931\u8d25");
		}
	}

	@Override
	public final void onSuccess(Object result) {
		taskInfo.setFinished(true);
		if (listener != null) {
			listener.onComplete(taskInfo);
		}
	}

	@Override
	public final void onError(int code, String message) {
		if (listener != null) {
			listener.onError(taskInfo, message);
		}
	}
}
