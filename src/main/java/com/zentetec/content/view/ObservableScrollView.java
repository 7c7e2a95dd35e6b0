/*
 * A ScrollView that passes each new vertical scroll offset to one optional ScrollListener. The
 * horizontal offset and the old offsets are dropped.
 */
package com.zentetec.content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its ScrollListener the vertical offset after each scroll.
 */
public class ObservableScrollView extends ScrollView {
	/**
	 * At most one listener; setting another one replaces it.
	 */
	private ScrollListener scrollListener;

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollListener(ScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Runs before the listener, so the view has already handled the scroll when the listener
		// hears about it.
		super.onScrollChanged(l, t, oldl, oldt);
		// With no listener set, scrolls are handled as in a plain ScrollView.
		if (scrollListener != null) {
			scrollListener.onScrolled(t);
		}
	}
}
