/*
 * Retry action for the failure view; it calls loadRecords, so it does nothing while a request is
 * still pending.
 */
package com.lf.mm.activity.content.exchange;

import com.lf.mm.view.tools.Action;

final class ExchangeHistoryRetryListener implements Action {

	ExchangeHistoryRetryListener(ExchangeHistory exchangehistory) {
		super();
		history = exchangehistory;
	}

	@Override
	public final void perform() {
		history.loadRecords();
	}

	private ExchangeHistory history;
}
