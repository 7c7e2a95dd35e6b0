/*
 * Cancel-button handler for OrderConfirmDialog; it dismisses the dialog before calling onCancel,
 * so the hook runs once the dialog is closed.
 */
package com.lf.mm.activity.content.exchange;

import android.view.View;

final class OrderConfirmCancelListener implements
		android.view.View.OnClickListener {

	OrderConfirmCancelListener(OrderConfirmDialog orderconfirmdialog) {
		super();
		dialog = orderconfirmdialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		dialog.onCancel(view);
	}

	private OrderConfirmDialog dialog;
}
