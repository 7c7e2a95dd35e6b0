/*
 * The constructor builds its one child in code, so no layout resource is needed; the wheel keeps
 * its wrap-content size.
 */
package com.lf.mm.view.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * Spinner of the pull-to-refresh header: an indeterminate progress wheel, centred.
 */
public class ProgressView extends RelativeLayout {

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ProgressBar bar = new ProgressBar(context);
		bar.setIndeterminate(true);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// CENTER_IN_PARENT keeps the wheel in the middle however large the header becomes.
		params.addRule(CENTER_IN_PARENT);
		addView(bar, params);
	}
}
