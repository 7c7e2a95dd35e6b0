/*
 * Screen with a header title whose back image goes to ExchangeSuccessBackListener and whose
 * confirm button goes to ShareInviteListener. That listener shares an invite link ending in the
 * user's invitation code.
 */
package com.lf.mm.activity.content.exchange;

import android.os.Bundle;
import android.widget.TextView;

import com.fentalix.tool.QuickActivity;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

public class ExchangeSuccessActivity extends QuickActivity {
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(ResourceUtil.getLayoutId(this,
				"ssmm_activity_exchange_success"));
		((TextView) findViewById(ResourceUtil.getViewId(this,
				"text_head_title"))).setText("兑换成功");
		findViewById(ResourceUtil.getViewId(this, "image_head_back"))
				.setOnClickListener(new ExchangeSuccessBackListener(this));
		findViewById(ResourceUtil.getViewId(this, "login_btn_sure"))
				.setOnClickListener(new ShareInviteListener(this));
	}

	/**
	 * The MobclickAgent session calls are paired across onResume and onPause.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
