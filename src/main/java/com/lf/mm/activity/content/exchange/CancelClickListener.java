package com.lf.mm.activity.content.exchange;

import android.view.View;

/**
 * Cancel-button handler for AlipayConfirmDialog; it dismisses the dialog first, so onCancel runs
 * once the dialog is closed.
 */
final class CancelClickListener implements android.view.View.OnClickListener {

	CancelClickListener(AlipayConfirmDialog alipayconfirmdialog) {
		super();
		dialog = alipayconfirmdialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		dialog.onCancel(view);
	}

	private AlipayConfirmDialog dialog;
}
