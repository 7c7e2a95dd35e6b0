package com.lf.mm.activity.content;

import android.util.Log;

import com.baidu.appx.BDBannerAd;

/**
 * Logs a banner ad that did not load; the footer then stays without an ad.
 */
final class TaskBannerAdListener implements BDBannerAd.BannerAdListener {

	TaskBannerAdListener(NewTaskListActivity activity) {
	}

	@Override
	public final void onAdFailed(String reason) {
		Log.i(NewTaskListActivity.bannerAdTag, "banner ad failed: " + reason);
	}
}
