/*
 * Keeps link navigation inside the WebView. Every url the page requests is loaded into the same
 * view, and returning true stops any other app from handling it. The page start and finish
 * callbacks only defer to the default behavior, and the activity argument is not stored.
 */
package com.lf.view.tools.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PageWebViewClient extends WebViewClient {

	PageWebViewClient(WebActivity activity){}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

	}

}
