package com.zentetec.content.activity;

import android.widget.AbsListView;

/**
 * Resizes the income head of MainActivity as the task list scrolls.
 */
final class TabScrollListener implements AbsListView.OnScrollListener {

	private final MainActivity activity;

	TabScrollListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		MainActivity.resizeHead(activity);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
