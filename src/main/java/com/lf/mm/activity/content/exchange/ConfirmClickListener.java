package com.lf.mm.activity.content.exchange;

import android.view.View;

/**
 * OK-button handler for AlipayConfirmDialog; it dismisses the dialog first, so onConfirm runs once
 * the dialog is closed.
 */
final class ConfirmClickListener implements android.view.View.OnClickListener {

	ConfirmClickListener(AlipayConfirmDialog alipayconfirmdialog) {
		super();
		dialog = alipayconfirmdialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		dialog.onConfirm(view);
	}

	private AlipayConfirmDialog dialog;
}
