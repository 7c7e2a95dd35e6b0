/*
 * Handles the result of opening a web task. On success it reports a once-only event labelled with
 * the task platform's title and a completion suffix, then posts a success runnable if a listener
 * is attached. Errors post an error runnable under the same condition.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.money.PushUtils;
import com.fentalix.tool.ResourceUtil;

/**
 * Web 任务打开的回调。
 */
final class WebTaskCallback implements IncomeCallback {
	final TaskWeb web;

	WebTaskCallback(TaskWeb taskWeb) {
		this.web = taskWeb;
	}

	@Override
	public final void onError(int error, String msg) {
		if (web.listener != null) {
			web.handler.post(new WebTaskErrorRunnable(this, msg));
		}
	}

	@Override
	public final void onSuccess(Object message) {
		PushUtils.reportEventOnce(web.context,
				web.context.getString(ResourceUtil.getStringId(web.context, "webtask_open")),
				web.task.getPlatform().getTitle() + "_完成");
		if (web.listener != null)
			web.handler.post(new WebTaskSuccessRunnable(this));
	}
}
