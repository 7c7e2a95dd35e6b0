/*
 * Wraps refreshable content in a FrameLayout with a hidden spinner pinned top-centre; refereshing
 * is package-private, so only code in this package can show it.
 */
package com.lf.view.tools.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Layout around refreshable content with a spinner at its top, shown while it refreshes
 * (LayoutRefreshTask runs refereshing()).
 */
public class SuperSwipeRefreshLayout extends FrameLayout {

	private ProgressBar headerView;

	public SuperSwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerView = new ProgressBar(context);
		headerView.setVisibility(View.GONE);
		addView(headerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.CENTER_HORIZONTAL));
	}

	void refereshing() {
		// Brought to the front first because FrameLayout draws later children on top, and content
		// added after the spinner would otherwise cover it.
		headerView.bringToFront();
		headerView.setVisibility(View.VISIBLE);
	}
}
