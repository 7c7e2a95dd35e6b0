/*
 * Handles the register button: it switches the get-code button off and, when the phone field is
 * valid, reports click events and starts registration.
 */
package com.zentetec.content.activity;

import android.view.View;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.tool.ResourceUtil;

/**
 * 
 * 点击“注册”按钮监听器
 */
final class RegisterClickListener implements View.OnClickListener {

	private BindPhoneActivity activity;

	RegisterClickListener(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Runs before the validity check, so an invalid number still switches the button off;
		// nothing in this listener switches it back on.
		activity.switchGetCodeButton(false);

		if (activity.phoneEdit.isValid()) {
			// 点击注册的上报
			PushUtils.reportEventOnce(
					activity.context,
					activity.getString(ResourceUtil.getStringId(
							activity.context, "register_process")),
					activity.getString(ResourceUtil.getStringId(
							activity.context, "click_register")));
			// 新用户相关统计上报
			PushUtils.reportEventOnce(
					activity.context,
					activity.getString(ResourceUtil.getStringId(
							activity.context, "new_user_use_process")),
					"register_click_register");

			// Both events are sent before register() starts, so they are reported even if
			// registration then fails.
			activity.register();
		}
	}
}
