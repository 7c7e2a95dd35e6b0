/*
 * Handles the result of a loadRecords request. On error it sends handler message 0, shows a toast
 * and releases the pageIndex lock. On success it releases the lock and sends message 1 with the
 * new page when anything is or was loaded, or message 3 when both the page and the existing
 * records are empty.
 */
package com.lf.mm.activity.content.exchange;

import android.os.Message;

import com.lf.mm.control.callback.IncomeCallback;

import java.util.List;

final class ExchangeHistoryCallback implements IncomeCallback {

	ExchangeHistoryCallback(ExchangeHistory exchangehistory) {
		super();
		history = exchangehistory;
	}

	@Override
	public final void onError(int i, String s) {
		if (history.active) {
			history.handler.sendEmptyMessage(0);
			history.errorTipHelper.show(history, s, 1);
			history.pageIndex = -1;
		}
	}

	@Override
	public final void onSuccess(Object obj) {
		List list = (List) obj;
		if (history.active) {
			history.pageIndex = -1;
			if ((list != null && list.size() != 0)
					|| history.records.size() != 0) {
				Message message = history.handler.obtainMessage();
				message.what = 1;
				message.obj = list;
				history.handler.sendMessage(message);
			} else {
				history.handler.sendEmptyMessage(3);
			}
		}
	}

	private ExchangeHistory history;
}
