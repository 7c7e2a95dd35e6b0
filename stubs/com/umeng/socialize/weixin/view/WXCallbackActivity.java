// Stand-in for the Umeng social SDK's WXCallbackActivity, the base of an app's WeChat callback
// activity (<package>.wxapi.WXEntryActivity) that WeChat opens with the result of a share. It hands
// WeChat's result (extra "_wxapi_baseresp_errcode", 0 = done) to the share service's WeChat handler
// and closes. No network.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.sso.UMSsoHandler;

public class WXCallbackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UMSsoHandler handler = SocializeConfig.getSocializeConfig().getSsoHandler(10086);
		if (handler != null)
			handler.authorizeCallBack(10086, getIntent().getIntExtra("_wxapi_baseresp_errcode", 0) == 0
					? RESULT_OK : RESULT_CANCELED, getIntent());
		finish();
	}
}
