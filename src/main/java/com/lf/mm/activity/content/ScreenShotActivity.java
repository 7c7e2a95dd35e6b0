/*
 * Screenshot screen built on BaseScreenshotActivity. It decodes a mask bitmap and a frame bitmap
 * from raw resources and passes them, with the layout and view names, to initView. After
 * super.onCreate it wires the save button to ScreenShotClickListener and reports pause and resume
 * to MobclickAgent.
 */
package com.lf.mm.activity.content;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.fentalix.tool.ResourceUtil;
import com.lf.mm.control.money.PushUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;

import app.view.tools.BaseScreenshotActivity;

public class ScreenShotActivity extends BaseScreenshotActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		InputStream maskBuf = this.getResources().openRawResource(
				ResourceUtil.getDrawableId(this, "ssmm_image_screenshot_mask"));
		InputStream iconBuf = this.getResources().openRawResource(
				ResourceUtil
						.getDrawableId(this, "ssmm_image_screenshot_frame"));
		// initView runs before super.onCreate, and both streams are closed only after decodeStream
		// has read them.
		initView("ssmm_activity_screenshot", "will_be_screenshot_image","maskview", BitmapFactory.decodeStream(maskBuf), BitmapFactory.decodeStream(iconBuf));
		PushUtils.closeQuietly(maskBuf);
		PushUtils.closeQuietly(iconBuf);
		super.onCreate(savedInstanceState);
		View save =  findViewById(ResourceUtil
				.getViewId(this, "bottom_bt_save"));
		save.setOnClickListener(new ScreenShotClickListener(this));
	}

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
