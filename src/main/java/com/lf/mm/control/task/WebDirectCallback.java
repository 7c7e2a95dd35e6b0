/*
 * Handles the income result for a web task. On success it reports a once-only event named after
 * the task with a completion suffix. On success or error, it posts a matching runnable to the
 * handler if a listener is attached.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.money.PushUtils;
import com.fentalix.tool.ResourceUtil;

/**
 * Web 任务的收益回调。
 */
final class WebDirectCallback implements IncomeCallback {
	final TaskWeb web;

	WebDirectCallback(TaskWeb taskWeb) {
		this.web = taskWeb;
	}

	@Override
	public final void onError(int error, String msg) {
		if (web.listener != null)
			web.handler.post(new WebDirectErrorRunnable(this, msg));
	}

	@Override
	public final void onSuccess(Object message) {
		// The event label uses the task's own name, whereas WebTaskCallback uses its platform's
		// title.
		PushUtils.reportEventOnce(web.context, web.context
				.getString(ResourceUtil.getStringId(web.context, "webtask_open")), web.task
				.getName() + "_完成");
		if (web.listener != null)
			web.handler.post(new WebDirectSuccessRunnable(this));
	}
}
