/*
 * Reports analytics for the outcome of a verification-code request and makes no UI changes: each
 * outcome sends one register_process event and one new_user_use_process event through
 * reportEventOnce.
 */
package com.zentetec.content.activity;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.money.PushUtils;
import com.fentalix.tool.ResourceUtil;

/**
 * 
 * 收到验证码回调
 */

final class ReceiveCodeCallback implements IncomeCallback {

	private BindPhoneActivity activity;

	ReceiveCodeCallback(BindPhoneActivity activity) {
		this.activity = activity;
	}

	/**
	 * The error code and message are not used; only the fact of failure is reported.
	 */
	@Override
	public final void onError(int code, String msg) {
		// 收码失败的上报
		PushUtils
				.reportEventOnce(
						activity.context,
						activity.getString(ResourceUtil.getStringId(
								activity.context, "register_process")),
						activity.getString(ResourceUtil.getStringId(
								activity.context, "receive_code_fail")));
		// 新用户相关统计上报
		PushUtils
				.reportEventOnce(
						activity.context,
						activity.getString(ResourceUtil.getStringId(
								activity.context, "new_user_use_process")),
						"register_receive_code_fail");
	}

	/**
	 * The payload is ignored; success is reported under the same two categories as failure, with
	 * the receive_code labels.
	 */
	@Override
	public final void onSuccess(Object object) {
		// 收码成功的上报
		PushUtils.reportEventOnce(
				activity.context,
				activity.getString(ResourceUtil.getStringId(activity.context,
						"register_process")),
				activity.getString(ResourceUtil.getStringId(activity.context,
						"receive_code")));
		// 新用户相关统计上报
		PushUtils.reportEventOnce(
				activity.context,
				activity.getString(ResourceUtil.getStringId(activity.context,
						"new_user_use_process")), "register_receive_code");
	}
}
