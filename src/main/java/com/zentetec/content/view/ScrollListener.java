package com.zentetec.content.view;

/**
 * Receives the vertical scroll offset. TaskScrollListener treats 0 as the top of the content.
 */
public abstract interface ScrollListener {

	/**
	 * Interface definition for a callback to be invoked to listen for scroll
	 * position changes
	 * 
	 * @param scrollY
	 *            scroll y
	 */
	public abstract void onScrolled(int scrollY);
}
