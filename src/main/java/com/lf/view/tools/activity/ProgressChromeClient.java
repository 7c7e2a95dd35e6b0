/*
 * Drives the progress bar and title of WebActivity from the page. Progress above 98 hides the bar,
 * and any lower value shows it with that value. So 98 still shows the bar, while 99 and 100 hide
 * it.
 */
package com.lf.view.tools.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;

final class ProgressChromeClient extends WebChromeClient {

	private WebActivity activity;
	ProgressChromeClient(WebActivity activity){this.activity=activity;}
	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		if (newProgress > 98)
			activity.progressBar.setVisibility(View.GONE);
		else {
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressBar.setProgress(newProgress);
		}

		super.onProgressChanged(view, newProgress);
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		// titleHidden is set only when the launching intent passed an empty title. Only in that
		// case does the page's own title fill the title view.
		if (activity.titleHidden)
			((TextView) activity.findViewById(ResourceUtil.getViewId(activity.context, "strategy_activity_title")))
					.setText(title);
		super.onReceivedTitle(view, title);
	}

}
