/*
 * Listens to social-platform authorization and toasts each stage: start, cancel, error and
 * completion. Only completion continues the flow. It asks the same UMSocialService for the user's
 * platform info and passes the result to a LoginListener built around this listener, which carries
 * the activity and service.
 */
package com.lf.mm.activity.content;

import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

final class ShareAuthListener implements SocializeListeners.UMAuthListener {
	QQWXLoginActivity activity;
	private final UMSocialService socialService ;
	ShareAuthListener(QQWXLoginActivity activity, UMSocialService socialService) {
		this.activity = activity;
		this.socialService = socialService;
	}
	
	@Override
	public final void onCancel(SHARE_MEDIA platform) {
		Toast.makeText(activity , "授权取消", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public final void onError(SocializeException e, SHARE_MEDIA platform) {
		Toast.makeText(activity , "授权错误", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public final void onStart(SHARE_MEDIA platform) {
		Toast.makeText(activity , "授权开始", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public final void onComplete(Bundle value, SHARE_MEDIA platform) {
		Toast.makeText(activity , "授权完成", Toast.LENGTH_SHORT).show();
		// The info request always names SHARE_MEDIA.WEIXIN, whatever platform value the completion
		// reports.
		socialService.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new LoginListener(this));
	}
}
