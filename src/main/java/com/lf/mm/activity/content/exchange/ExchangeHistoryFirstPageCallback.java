/*
 * Handles the result of reloadFirstPage. Success sends handler message 2, an error shows its text
 * as a toast, and both set pageIndex back to -1 so later loads can start.
 */
package com.lf.mm.activity.content.exchange;

import com.lf.mm.control.callback.IncomeCallback;

final class ExchangeHistoryFirstPageCallback implements IncomeCallback {

	ExchangeHistoryFirstPageCallback(ExchangeHistory exchangehistory) {
		super();
		history = exchangehistory;
	}

	@Override
	public final void onError(int i, String s) {
		history.errorTipHelper.show(history, s, 1);
		history.pageIndex = -1;
	}

	@Override
	public final void onSuccess(Object obj) {
		history.handler.sendEmptyMessage(2);
		history.pageIndex = -1;
	}

	private ExchangeHistory history;
}
