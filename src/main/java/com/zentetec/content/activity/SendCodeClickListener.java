package com.zentetec.content.activity;

import android.view.View;

/**
 * Get-code button: asks for a new code unless the resend countdown is running.
 */
final class SendCodeClickListener implements View.OnClickListener {

	private final BindPhoneActivity activity;

	SendCodeClickListener(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!activity.waitingCode) {
			activity.requestVerifyCode();
		}
	}
}
