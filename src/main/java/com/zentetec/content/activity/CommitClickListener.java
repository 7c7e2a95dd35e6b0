/*
 * Handles the submit button for the verification code: it throttles clicks, rejects an empty code,
 * and then either checks the code or logs in with the stored phone number.
 */
package com.zentetec.content.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lf.mm.control.friend.login.LoginService;

/**
 * 
 * 检测验证码----点击“提交”按钮监听器
 */
final class CommitClickListener implements View.OnClickListener {

	BindPhoneActivity activity;

	CommitClickListener(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Log.i("lf_test2", "mBtcommit ");
		// 点击验证3s内只能提交一次
		if (System.currentTimeMillis() - activity.lastClickTime >= 3000) {
			activity.lastClickTime = System.currentTimeMillis();
			String code = activity.codeEdit.getText().toString();
			if (code!=null && !code.equals("")) {
				activity.progressDialog.show();
				Log.i("lf_test2", "mBtcommit 111");
				// sendingCode picks the route: a code check in the activity, or else a login; the
				// progress dialog stays open, and on the login path LoginCallback dismisses it.
				if (activity.sendingCode) {
					activity.checkCode(code);
				} else {
					LoginService.getInstance(activity.context).login(activity.phoneNumber, code, new LoginCallback(CommitClickListener.this));
				}
			} else {
				activity.tipHelper.show(activity.context, "请输入验证码", Toast.LENGTH_SHORT);
			}
		}

	}

}
