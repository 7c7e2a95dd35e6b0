/*
 * Passes the grouped income list built by IncomeListFetcher to onSuccess once the handler runs it;
 * a null callback drops the result.
 */
package com.lf.mm.control.money;

import com.lf.mm.control.callback.IncomeCallback;

import java.util.List;

final class NotifyListLoaded implements Runnable {

	private final IncomeCallback callback;
	private final List incomes;

	NotifyListLoaded(IncomeListFetcher incomelistfetcher,
			IncomeCallback incomecallback, List list) {
		callback = incomecallback;
		incomes = list;
	}

	@Override
	public final void run() {
		if (callback != null)
			callback.onSuccess(incomes);
	}
}
