/*
 * Reads the server's phone check for BindPhoneActivity and picks the next step: a tip, a confirm
 * dialog offering direct login, or continuing with checkPermit.
 */
package com.zentetec.content.activity;

import android.widget.Toast;

import com.lf.mm.control.callback.IncomeCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class PhoneCheckCallback implements IncomeCallback {

	final BindPhoneActivity activity;

	PhoneCheckCallback(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(int code, String msg) {
		activity.progressDialog.dismiss();
		activity.tipHelper.show(activity.context, msg, Toast.LENGTH_SHORT);
	}

	@Override
	public final void onSuccess(Object object) {
		JSONObject json = (JSONObject) object;
		activity.progressDialog.dismiss();
		// 解析失败时按两者均不可用处理
		boolean ifCanBind = true;
		boolean ifCanLogin = true;
		// Both flags start true, so if reading "phone" throws, both stay true; if only "qq_wechat"
		// throws, ifCanBind also stays true because it is assigned last.
		try {
			boolean phoneUsed = json.getString("phone").equals("0");
			ifCanLogin = json.getString("qq_wechat").equals("0");
			ifCanBind = phoneUsed;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// ifCanBind:不可绑定
		// ifCanLogin:不可登录
		if (ifCanBind && ifCanLogin) {
			// Example: phone "0" with qq_wechat "0" shows this tip; phone "0" with qq_wechat "1"
			// opens the confirm dialog; phone "1" goes to checkPermit whatever qq_wechat holds.
			activity.tipHelper.show(activity.context, "该手机号已被绑定,请重新填写",
					Toast.LENGTH_SHORT);
		} else if (ifCanBind && !ifCanLogin) {
			ConfirmDialog dialog = new ConfirmDialog(this, activity,
					activity.context, "提示", "手机号("
							+ activity.phoneEdit.getText().toString()
							+ ")已绑定过,是否使用该手机账号直接登录?", "取消", "直接登陆");
			dialog.show();
		} else {
			activity.checkPermit();
		}
	}

}
