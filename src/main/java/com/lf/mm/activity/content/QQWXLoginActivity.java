/*
 * Login picker offering QQ and WeChat sign-in, gated by an agreement checkbox that starts checked.
 * A QQ click starts SocialLoginHelper with a LoginStarter. A WeChat click reads the app id and
 * secret from manifest metadata and registers a WeChat handler with the social SDK, then runs
 * OAuth with a ShareAuthListener. finish is overridden so every close plays the slide-down
 * animation.
 */
package com.lf.mm.activity.content;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.view.tools.WaitDialog;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.tool.social.login.SocialLoginHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.weixin.controller.UMWXHandler;

public class QQWXLoginActivity extends Activity implements View.OnClickListener {
	private View qqLogin;
	private View weixinLogin;
	private ImageView closeButton;
	private ImageView checkBox;
	/**
	 * Both login buttons are ignored while this is false; onCreate sets it to true.
	 */
	private boolean checked;
	WaitDialog loadingDialog;
	IncomeCallback loginCallback;

	@Override
	public void finish() {
		super.finish();
		// No enter animation (0) and a close-down exit animation, applied to every finish,
		// including the close button.
		overridePendingTransition(0, ResourceUtil.getAnimId(this,
				"activity_close_down"));
	}

	@Override
	public void onClick(View v) {

		if (v == qqLogin) {
			if (checked) {
				SocialLoginHelper.getInstance(this).login(
						new LoginStarter(this), this);
			}
		} else if (v == weixinLogin) {
			if (checked) {
				UMSocialService controller = UMServiceFactory
						.getUMSocialService("com.umeng.login");
				// 添加微信平台
				String appId = "";
				String appSecret = "";
				// If the package lookup fails, appId and appSecret stay empty strings. A missing
				// key becomes the string "null" through String.valueOf.
				try {
					ApplicationInfo appInfo = this.getPackageManager()
							.getApplicationInfo(getPackageName(),
									PackageManager.GET_META_DATA);
					appId = String.valueOf(appInfo.metaData.getString("wxappid"));
					appSecret = String.valueOf(appInfo.metaData.getString("wxsecret"));
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
				// The WeChat handler must be added to the SDK before doOauthVerify so that the
				// WEIXIN platform is available.
				wxHandler.addToSocialSDK();
				controller.doOauthVerify(this, SHARE_MEDIA.WEIXIN,
						new ShareAuthListener(this, controller));
			}
		} else if (closeButton == v) {
			finish();
		} else if (checkBox == v) {
			// Each tap flips checked and swaps between the two user images.
			if (checked) {
				checked = false;
				checkBox.setBackgroundDrawable(getResources().getDrawable(
						ResourceUtil.getDrawableId(this, "ssmm_image_qqwx_user_1")));
			} else {
				checked = true;
				checkBox.setBackgroundDrawable(getResources().getDrawable(
						ResourceUtil.getDrawableId(this, "ssmm_image_qqwx_user_0")));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil
				.getLayoutId(this, "activity_login_tenxu"));
		qqLogin = findViewById(ResourceUtil.getViewId(this,
				"login_tenxun_linear_qq"));
		qqLogin.setOnClickListener(this);

		weixinLogin = findViewById(ResourceUtil.getViewId(this,
				"login_tenxun_linear_weixin"));
		weixinLogin.setOnClickListener(this);
		closeButton = (ImageView) findViewById(ResourceUtil.getViewId(this,
				"login_tenxun_image_close"));
		closeButton.setOnClickListener(this);

		checkBox = (ImageView) findViewById(ResourceUtil.getViewId(this,
				"login_tenxun_check"));
		checkBox.setOnClickListener(this);
		checked = true;
		checkBox.setBackgroundDrawable(getResources().getDrawable(
				ResourceUtil.getDrawableId(this, "ssmm_image_qqwx_user_0")));
		// Created once per activity instance and holds a reference to this activity.
		loginCallback = new LoginResultListener(this);
	}
}
