/*
 * Runs a QQ login through the Umeng social SDK and reports it to a RequestListener. login() reads
 * the QQ app id and key from the application's meta-data, registers the QQ handler, calls onBegin,
 * then asks for authorization. Once authorized, it fetches the profile and hands it over as
 * RequestData. Every outcome ends with onEnd, after a toast on failure, error or cancel.
 */
package com.fentalix.tool.social.login;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.fentalix.tool.net.request.RequestData;
import com.fentalix.tool.net.request.RequestListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMQQSsoHandler;

import java.util.Map;

/**
 * QQ 登录: 授权后取得 QQ 用户资料, 以 RequestData 交给监听者.
 */
public final class SocialLoginHelper {

	private static SocialLoginHelper instance;

	private final Context context;

	private SocialLoginHelper(Context context) {
		// Only the application context is kept, so the singleton holds no activity; the toasts use
		// it too.
		this.context = context.getApplicationContext();
	}

	public static synchronized SocialLoginHelper getInstance(Context context) {
		if (instance == null) {
			instance = new SocialLoginHelper(context);
		}
		return instance;
	}

	public void login(final RequestListener listener, final Activity activity) {
		final UMSocialService service = UMServiceFactory.getUMSocialService("com.umeng.login");
		String appId = "";
		String appKey = "";
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// String.valueOf turns a missing key into the text "null". A missing meta-data bundle
			// throws instead, which is caught here and leaves both values empty.
			appId = String.valueOf(info.metaData.get("qqappid"));
			appKey = String.valueOf(info.metaData.get("qqappkey"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		new UMQQSsoHandler(activity, appId, appKey).addToSocialSDK();
		listener.onBegin();
		service.doOauthVerify(activity, SHARE_MEDIA.QQ, new SocializeListeners.UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA platform) {
			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				service.getPlatformInfo(activity, SHARE_MEDIA.QQ, new SocializeListeners.UMDataListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(int status, Map<String, Object> info) {
						// Status 200 with a profile map is success; anything else shows the
						// failure toast, and onEnd follows either way.
						if (status == 200 && info != null) {
							listener.onRequest(new RequestData(info));
						} else {
							Toast.makeText(context, "登陆失败", Toast.LENGTH_SHORT).show();
						}
						listener.onEnd();
					}
				});
			}

			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {
				Toast.makeText(context, "授权错误", Toast.LENGTH_SHORT).show();
				listener.onEnd();
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				Toast.makeText(context, "授权取消", Toast.LENGTH_SHORT).show();
				listener.onEnd();
			}
		});
	}
}
