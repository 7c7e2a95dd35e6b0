package com.lf.mm.activity.content.exchange;

import android.view.View;

/**
 * OK-button handler for OrderConfirmDialog; it dismisses the dialog first, so onConfirm runs once
 * the dialog is closed.
 */
final class OrderConfirmOkListener implements android.view.View.OnClickListener {

	OrderConfirmOkListener(OrderConfirmDialog orderconfirmdialog) {
		super();
		dialog = orderconfirmdialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		dialog.onConfirm(view);
	}

	private OrderConfirmDialog dialog;
}
