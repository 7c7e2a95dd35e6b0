/*
 * Wraps a SuperSwipeRefreshLayout so that its refereshing call can be run later as a Runnable.
 */
package com.lf.view.tools.swiperefresh;

final class LayoutRefreshTask implements Runnable {

	private SuperSwipeRefreshLayout layout;

	LayoutRefreshTask(SuperSwipeRefreshLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void run() {
		layout.refereshing();
	}

}
