// Stand-in for the Baidu appx banner ad: a plain, empty view. No network and no ad: once shown,
// it tells its listener that no ad was loaded.
package com.baidu.appx;

import android.app.Activity;
import android.view.View;

public class BDBannerAd extends View {
	private final String appKey;
	private final String placeId;
	private int adSize;
	private BannerAdListener listener;

	public BDBannerAd(Activity activity, String appKey, String placeId) {
		super(activity);
		this.appKey = appKey;
		this.placeId = placeId;
	}

	public void setAdSize(int adSize) {
		this.adSize = adSize;
	}

	public void setAdListener(BannerAdListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (listener != null)
			listener.onAdFailed("no ad for " + appKey + "/" + placeId);
	}

	public interface BannerAdListener {
		void onAdFailed(String reason);
	}
}
