/*
 * Reports a failed income-list load with code -5 and the fetcher's errorMessage, read when run
 * executes and not when the task is posted.
 */
package com.lf.mm.control.money;

import com.lf.mm.control.callback.IncomeCallback;

final class NotifyLoadFailure implements Runnable {

	private final IncomeCallback callback;
	private IncomeListFetcher fetcher;

	NotifyLoadFailure(IncomeListFetcher incomelistfetcher,
			IncomeCallback incomecallback) {
		fetcher = incomelistfetcher;
		callback = incomecallback;
	}

	@Override
	public final void run() {
		if (callback != null)
			callback.onError(-5, fetcher.errorMessage);
	}
}
