// Stand-in for the Umeng social SDK's UMSsoHandler: a platform's sign-in handler, registered in
// the shared SocializeConfig under its request code. No network: sign-in completes on the device.
package com.umeng.socialize.sso;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {
	protected final Context context;
	protected final String appId;
	protected final String appKey;
	private String title;
	private String targetUrl;
	private int lastResultCode;

	protected UMSsoHandler(Context context, String appId, String appKey) {
		this.context = context;
		this.appId = appId;
		this.appKey = appKey;
	}

	public abstract SHARE_MEDIA getPlatform();

	public abstract int getRequestCode();

	public void addToSocialSDK() {
		SocializeConfig.getSocializeConfig().setSsoHandler(this);
	}

	/** Keeps the result of the platform's sign-in screen. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		lastResultCode = resultCode;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
}
