package com.zentetec.content.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Resend countdown of the get-code button. Message -1 (sent before each code request) starts it;
 * the other messages carry the seconds left. When it runs out the code help is shown.
 */
final class BindPhoneHandler extends Handler {

	private static final int WAIT_SECONDS = 60;

	private final BindPhoneActivity activity;

	BindPhoneHandler(BindPhoneActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!activity.alive) {
			return;
		}
		int seconds = msg.what == -1 ? WAIT_SECONDS : msg.what;
		if (msg.what == -1) {
			removeCallbacksAndMessages(null);
		}
		if (seconds > 0) {
			activity.waitingCode = true;
			activity.sendCodeButton.setEnabled(false);
			activity.sendCodeButton.setText(String.format("%02d秒", seconds));
			sendEmptyMessageDelayed(seconds - 1, 1000);
		} else {
			activity.waitingCode = false;
			activity.sendCodeButton.setEnabled(true);
			activity.sendCodeButton.setText("重新发送");
			activity.showCodeHelp();
		}
	}
}
