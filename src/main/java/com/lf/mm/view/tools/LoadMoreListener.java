package com.lf.mm.view.tools;

/**
 * Called when a list has scrolled to its end and asks for the next page.
 */
public interface LoadMoreListener {

	void onLoadMore();
}
