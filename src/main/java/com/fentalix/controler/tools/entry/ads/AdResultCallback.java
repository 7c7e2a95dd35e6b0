package com.fentalix.controler.tools.entry.ads;

/**
 * Receives the ad info that AdManager.requestAd loaded (null when there is none).
 */
public interface AdResultCallback {

	void onResult(AdInfo adInfo, AdManager manager);
}
