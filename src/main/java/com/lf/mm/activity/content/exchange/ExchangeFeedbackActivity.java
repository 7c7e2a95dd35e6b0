/*
 * Screen that shows the exchange feedback layout and treats a tap on its back image like the
 * system back button.
 */
package com.lf.mm.activity.content.exchange;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.tool.QuickActivity;
import com.fentalix.tool.ResourceUtil;

public class ExchangeFeedbackActivity extends QuickActivity implements
		android.view.View.OnClickListener {
	private ImageView backImage;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(ResourceUtil.getLayoutId(getApplicationContext(),
				"ssmm_activity_exchange_feedback"));
		backImage = (ImageView) findViewById(ResourceUtil.getViewId(this,
				"exchange_feedback_image_back"));
		backImage.setOnClickListener(this);
	}

	/**
	 * The view is compared by identity, so only the back image registered in onCreate triggers
	 * onBackPressed.
	 */
	@Override
	public void onClick(View view) {
		if (view == backImage)
			onBackPressed();
	}
}
