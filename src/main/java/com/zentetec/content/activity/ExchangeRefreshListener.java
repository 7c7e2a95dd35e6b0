package com.zentetec.content.activity;

import android.view.View;

import com.lf.mm.view.tools.Action;

final class ExchangeRefreshListener implements Action {

	private ExchangeActivity activity;

	ExchangeRefreshListener(ExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void perform() {
		// Retry path: shows the spinner, hides the failure view and registers the data listeners
		// again. Both loads run again, so the lists start empty.
		activity.loadingDialog.show();
		activity.requestFailView.setVisibility(View.GONE);
		activity.phoneItems.clear();
		activity.payItems.clear();
		activity.registerDataListeners();
	}

}
