/*
 * Completes AppParamsManager.loadConfig. On a successful download it parses the returned JSON,
 * keeps the sub-object named by key as the manager's AppConfig, and reports it to the callback. A
 * download failure reports null.
 */
package com.fentalix.controler.tools.params;

import com.lf.controler.tools.download.DownloadListener2;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.view.tools.imagecache.ValueCallback;

import java.io.InputStream;

import org.json.JSONObject;

final class AppConfigDownloadListener implements DownloadListener2 {
	private AppParamsManager manager;
	private final ValueCallback callback;
	private final String key;

	AppConfigDownloadListener(AppParamsManager manager,
			ValueCallback callback, String key) {
		this.manager = manager;
		this.callback = callback;
		this.key = key;
	}

	@Override
	public final void onDownloadOver(int code, DownloadRequest request,
			InputStream is) {
		// Here the stream is parsed directly; no file path is set on the request.
		if (-3 == code) {
			try {
				String content = com.lf.mm.control.money.PushUtils.readStream(is);
				JSONObject jso = new JSONObject(content);

				manager.config = new AppConfig(manager);
				manager.config.parse(jso
						.getJSONObject(key));
			} catch (Exception e) {
				// A parse error, or a missing key, clears the config so that the next loadConfig
				// call tries again. The finally block still calls back, with null in that case.
				manager.config = null;
				e.printStackTrace();
			} finally {
				callback.onResult(manager.getConfig());
			}
		} else if (-5 == code || -4 == code) {
			callback.onResult(null);
		}

	}

	@Override
	public final void onDownloadPause(DownloadRequest request) {
	}

	@Override
	public final void onDownloadRefresh(DownloadRequest request, int process) {
	}

	@Override
	public final void onDownloadStart(DownloadRequest request) {
	}

}
