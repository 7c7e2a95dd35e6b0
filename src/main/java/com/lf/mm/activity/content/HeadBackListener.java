/*
 * Click listener that closes the activity it was built with, whatever view was clicked.
 */
package com.lf.mm.activity.content;

import android.app.Activity;
import android.view.View;

final class HeadBackListener implements View.OnClickListener {

	private final Activity activity;

	HeadBackListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
