/*
 * Load-more listener that calls the ExchangeHistory screen's loadRecords whenever the list asks
 * for more rows.
 */
package com.lf.mm.activity.content.exchange;

import com.lf.mm.view.tools.LoadMoreListener;

final class ExchangeHistoryLoadMoreListener implements LoadMoreListener {

	private final ExchangeHistory history;

	ExchangeHistoryLoadMoreListener(ExchangeHistory history) {
		this.history = history;
	}

	@Override
	public final void onLoadMore() {
		history.loadRecords();
	}
}
