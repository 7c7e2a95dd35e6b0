/*
 * Click handler that finishes the Activity held as the adapter's context. It throws
 * ClassCastException when that context is not an Activity.
 */
package com.lf.view.tools.activity.support;

import android.app.Activity;
import android.view.View;

final class PagerCloseListener implements View.OnClickListener {

	private ImagePagerAdapter adapter;

	PagerCloseListener(ImagePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		Activity activity = (Activity) adapter.context;
		activity.finish();
	}
}
