package com.zentetec.content.activity;

import android.content.Context;

/**
 * Offers a direct login with a phone that is already bound: the second button ("直接登陆") opens
 * the code step with the code used for login; the first one only closes the dialog.
 */
final class ConfirmDialog extends ConfirmDialog2 {

	private final BindPhoneActivity owner;

	ConfirmDialog(PhoneCheckCallback callback, BindPhoneActivity owner, Context context, String title,
			String message, String okText, String cancelText) {
		super(owner, context, title, message, okText, cancelText);
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
	}

	@Override
	public void onCancel() {
		owner.setSendingCode(false);
		owner.showCodeStep();
	}
}
