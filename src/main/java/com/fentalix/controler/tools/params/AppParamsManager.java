/*
 * Process-wide holder for the app's package name, version name, market channel and remotely loaded
 * AppConfig. loadConfig downloads the config from a URL read from a string resource.
 * AppConfigDownloadListener stores the result in config, and later calls are answered from that
 * copy.
 */
package com.fentalix.controler.tools.params;

import android.content.Context;

import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.view.tools.imagecache.ValueCallback;
import com.fentalix.tool.ResourceUtil;

public final class AppParamsManager {
	private static AppParamsManager instance;
	private Context context;

	AppConfig config;

	String packageName;
	String appChannel;
	String marketChannel;
	private String appKeyUrl;

	/**
	 * The context is kept as passed in, and the first caller of getInstance decides which one it
	 * is.
	 */
	private AppParamsManager(Context context) {
		this.context = context;
		marketChannel = com.lf.mm.control.money.PushUtils.getMetaData(
				"market", context);
		packageName = context.getPackageName();
		appChannel = com.lf.mm.control.money.PushUtils
				.getVersionName(context);
		appKeyUrl = context.getResources()
				.getString(ResourceUtil.getStringId(context, "app_key_url"));
	}

	public static AppParamsManager getInstance(Context context) {
		if (instance == null) {
			instance = new AppParamsManager(context);
		}
		return instance;
	}

	public final AppConfig getConfig() {
		return config;
	}

	/**
	 * While config is null, each call starts a new download whose name and id carry the current
	 * time, so calls made before the first one finishes each fetch again. Once config is set, the
	 * callback runs synchronously on the caller's thread.
	 */
	public final void loadConfig(ValueCallback callback, String key) {
		if (config == null) {
			DownloadRequest request = new DownloadRequest();
			request.name = "AppParamsManager"
					+ System.currentTimeMillis();
			request.id = "AppParamsManager"
					+ System.currentTimeMillis();
			request.overwrite = true;
			request.url = appKeyUrl;
			DownloadManager.getInstance(context).download(request,
					new AppConfigDownloadListener(this, callback, key));
		} else {
			callback.onResult(getConfig());
		}
	}

}
