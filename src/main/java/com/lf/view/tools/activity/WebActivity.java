/*
 * Hosts a WebView page described by intent extras. The showUri extra is loaded, and the title
 * extra either sets the header or, when empty, leaves the header to the page. The goToText,
 * goToClass and goToApp extras configure a corner button. Helper classes in this package read the
 * package-private fields directly, including progressBar, titleHidden, goToClass, goToApp,
 * hasGoToText and context. The back key steps back through the page history before it finishes the
 * activity.
 */
package com.lf.view.tools.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;

public class WebActivity extends Activity implements View.OnClickListener {
	Context context;
	ProgressBar progressBar;
	private WebView webView;
	String goToClass, goToApp;
	boolean hasGoToText = false;
	private String showUri;
	boolean titleHidden = false;

	public WebActivity() {
		new RestartClickListener(this);
	}

	/**
	 * Starts a new WebActivity by class name with a null showUri extra, then finishes this
	 * instance.
	 */
	protected final void restartActivity() {
		Intent intent = new Intent();
		intent.setClassName(this, "com.lf.view.tools.activity.WebActivity");
		intent.putExtra("showUri", (String) null);
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		if (webView == null)
			return;
		// With no page history left the activity closes; otherwise the WebView steps back one
		// page.
		if (!webView.canGoBack()) {
			finish();
		} else
			webView.goBack();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(this, "activity_webview"));
		context = this;

		webView = (WebView) findViewById(ResourceUtil.getViewId(this, "strategy_activity_webview"));
		
		progressBar = (ProgressBar) findViewById(ResourceUtil.getViewId(context, "web_progressbar"));

		// 设置web全屏显示
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.setWebViewClient(new PageWebViewClient(this));

		webView.setWebChromeClient(new ProgressChromeClient(this));

		// Before 4.2 a page can reach any method of a bridge object by reflection, and links load
		// in this view too, so the bridge is added only where annotated methods alone are exposed.
		if (android.os.Build.VERSION.SDK_INT >= 17)
			webView.addJavascriptInterface(new JsBridge(this), "myObject");
		
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		
		findViewById(ResourceUtil.getViewId(context, "web_rightcorner_go")).setOnClickListener(new GoToClickListener(this));
		findViewById(ResourceUtil.getViewId(context, "strategy_activity_top")).findViewById(ResourceUtil.getViewId(context, "strategy_activity_close"))
				.setOnClickListener(new CloseClickListener(this));

		// A missing title keeps the layout's own text. An empty title clears it and sets
		// titleHidden, so ProgressChromeClient fills in the page title later.
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			if (title.equals("")) {
				titleHidden = true;
				((TextView) findViewById(ResourceUtil.getViewId(context, "strategy_activity_title"))).setText("");
			} else
				((TextView) findViewById(ResourceUtil.getViewId(context, "strategy_activity_title"))).setText(title);
		}
		String goToText = getIntent().getStringExtra("goToText");
		goToClass = getIntent().getStringExtra("goToClass");
		goToApp = getIntent().getStringExtra("goToApp");
		// The corner button becomes visible when either target, goToClass or goToApp, is given.
		if (goToClass != null || goToApp != null)
			findViewById(ResourceUtil.getViewId(context, "web_rightcorner_go")).setVisibility(View.VISIBLE);
		showUri = getIntent().getStringExtra("showUri");

		// A goToText also shows the corner button and labels it. hasGoToText is set only together
		// with a goToClass, and then the close button opens that class too.
		if (goToText != null) {
			if (goToClass != null)
				hasGoToText = true;
			((TextView) findViewById(ResourceUtil.getViewId(context, "web_rightcorner_go"))).setVisibility(View.VISIBLE);
			((TextView) findViewById(ResourceUtil.getViewId(context, "web_rightcorner_go"))).setText(goToText);
		}
		webView.loadUrl(showUri);
		
		
		
		
		// Scripts are enabled, and downloads go to DownloadStartListener, which asks before
		// downloading on some network types.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setDownloadListener(new DownloadStartListener(this));
		
		View v = findViewById(ResourceUtil.getViewId(this, "custom_view"));
	

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
	}
}
