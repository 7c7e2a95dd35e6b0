/*
 * Starts a third-party login once a request is ready: it shows the activity's shared wait dialog
 * and hands the request to LoginService with the activity's loginCallback. LoginResultListener
 * later dismisses that same dialog.
 */
package com.lf.mm.activity.content;

import com.lf.mm.control.friend.login.LoginService;
import com.lf.mm.view.tools.WaitDialog;
import com.fentalix.tool.net.request.RequestData;
import com.fentalix.tool.net.request.RequestListener;

/**
 * 开始第三方登录
 */
final class LoginStarter implements RequestListener {
	private QQWXLoginActivity activity;
	LoginStarter(QQWXLoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onRequest(RequestData request) {
		// The dialog is created once and reused on later attempts, so repeated logins show the
		// same instance.
		if(null == activity.loadingDialog) {
			activity.loadingDialog = new WaitDialog(activity, "正在登陆...", true ,true);
		}
		activity.loadingDialog.show();
		LoginService.getInstance(activity).login(request, activity.loginCallback);
	}
	
	@Override
	public final void onEnd() {/*不需要进行任何处理 */}
	
	@Override
	public final void onBegin() {/*不需要进行任何处理 */}
}
