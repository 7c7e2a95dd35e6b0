/*
 * Calls onError with code -9 and a fixed message, and does nothing when the callback is null.
 */
package com.lf.mm.control.money;

import com.lf.mm.control.callback.IncomeCallback;

final class NotifyRepeatTaskFailure implements Runnable {

	private final IncomeCallback callback;

	NotifyRepeatTaskFailure(IncomeImpl incomeimpl,
			IncomeCallback incomecallback) {
		callback = incomecallback;
	}

	@Override
	public final void run() {
		if (callback != null)
			callback.onError(-9, "不能重复做任务哦");
	}
}
