/*
 * Click listener that finishes the exchange success screen it was built with, ignoring which view
 * was clicked.
 */
package com.lf.mm.activity.content.exchange;

import android.view.View;

final class ExchangeSuccessBackListener implements View.OnClickListener {

	private final ExchangeSuccessActivity activity;

	ExchangeSuccessBackListener(ExchangeSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
