/*
 * Calls onSuccess with Boolean true. Unlike the other notifiers it has no null check, so the
 * callback must be set.
 */
package com.lf.mm.control.money;

import com.lf.mm.control.callback.IncomeCallback;

final class NotifySuccessTask implements Runnable {

	private final IncomeCallback callback;

	NotifySuccessTask(IncomeImpl incomeimpl, IncomeCallback incomecallback) {
		callback = incomecallback;
	}

	@Override
	public final void run() {
		callback.onSuccess(Boolean.valueOf(true));
	}
}
