/*
 * Shows one share-order image with a reward caption, both taken from intent extras, and reports
 * pause and resume to MobclickAgent.
 */
package com.lf.mm.activity.content;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lf.mm.storage.StoragePaths;
import com.lf.mm.view.tools.WaitDialog;
import com.lf.view.tools.imagecache.ImageRequestFactory;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

// 晒单界面
public class RankingListShaiDanActivity extends Activity{
	
	/**
	 * Intent extra keys: URL holds the image address and VALUE the reward amount shown in the
	 * caption.
	 */
	public static final String URL = "image_url"; 
	public static final String VALUE = "awared"; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int resId = ResourceUtil.getLayoutId(getApplicationContext(),"ssmm_activity_rankinglist_shaidan");
		setContentView(resId);
		// 获取数据
		Intent intent = getIntent();
		String imageUrl = intent.getStringExtra(URL);
		String awared = intent.getStringExtra(VALUE);
		// With neither extra there is nothing to show, so the screen closes at once; either extra
		// alone is enough to stay open.
		if(imageUrl == null && awared == null) {
			finish();
		} else {
			WaitDialog waitDialog = new WaitDialog(this, "数据加载中...", true,true);
			ImageView imageView = (ImageView)findViewById(ResourceUtil.getViewId(
							getApplicationContext(), "image_detail"));
			TextView infoText = (TextView)findViewById(ResourceUtil.getViewId(
							getApplicationContext(), "info"));
			StoragePaths paths = new StoragePaths();
			if(imageUrl != null) {
				// The wait dialog is shown only when an image is to be loaded. It is handed to
				// ImageLoadCallback together with the target view.
				waitDialog.show();
				ImageRequestFactory.getInstance(getApplicationContext()).load(imageUrl,paths.getShaidanPath()).callback(new ImageLoadCallback(this,imageView,waitDialog));
			}
			if(awared != null) {
				// The caption reads as a reward of ¥X for sharing a successful exchange. For
				// example, awared "5" yields "￥5元".
				infoText.setText("兑换成功晒单后奖￥"+awared+"元");
			}
		}
	}
	
	
	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
	
	


}
