package com.lf.mm.activity.content;

import com.lf.mm.view.tools.LoadMoreListener;

/**
 * The whole week is loaded at once, so asking for more only ends the list.
 */
final class IncomeListLoadMoreListener implements LoadMoreListener {

	private final IncomeDetailActivity activity;

	IncomeListLoadMoreListener(IncomeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadMore() {
		activity.listView.onLoadComplete();
		activity.listView.setNoMoreData(true);
	}
}
