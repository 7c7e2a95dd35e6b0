// Stand-in for the Waps offer-wall SDK's AppListener: wall and download events, each a no-op
// that the app overrides. The download path is the offer's package name. No network.
package com.lfwx.tools;

public class AppListener {
	public void onOffersClose() {
	}

	public void onDownloadStart(String url, String path) {
	}

	public void onGetDownloadPercent(int percent, String url, String path) {
	}

	public void onDownloadFinish(String url, String path) {
	}

	public void onDownloadBreak(int percent, String url, String path) {
	}
}
