package com.lf.view.tools.imagecache;

import android.content.Context;

import com.lf.controler.tools.BitmapOptions;
import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.controler.tools.download.DownloadListener2;
import com.lf.mm.control.money.PushUtils;

import java.io.File;
import java.io.InputStream;

/**
 * 来源为网络: the image is downloaded once to PushUtils.buildFilePath(source, subDir, cacheName)
 * and decoded from there; a non-empty file there is used without a download.
 */
public final class NetworkLoader extends ImageLoader {

	private RequestQueue requestQueue;

	public NetworkLoader(Context context, RequestQueue requestQueue, String source, String subDir,
			String cacheName, BitmapOptions listener) {
		super(context, requestQueue, source, subDir, cacheName, listener);
		this.requestQueue = requestQueue;
	}

	/**
	 * Downloads and decodes on a worker of the queue and calls back from there.
	 */
	public final void load(final ValueCallback callback) {
		requestQueue.add(new Runnable() {
			public void run() {
				final String path = PushUtils.buildFilePath(source, subDir, cacheName);
				if (new File(path).length() > 0) {
					callback.onResult(PushUtils.loadBitmapFile(path, listener));
					return;
				}
				DownloadRequest request = new DownloadRequest();
				request.url = source;
				request.path = path;
				request.overwrite = true;
				DownloadManager.getInstance(context).execute(request, new DownloadListener2() {
					public void onDownloadStart(DownloadRequest request) {
					}

					public void onDownloadRefresh(DownloadRequest request, int progress) {
					}

					public void onDownloadPause(DownloadRequest request) {
					}

					public void onDownloadOver(int code, DownloadRequest request, InputStream body) {
						if (code == DownloadManager.RESULT_SUCCESS) {
							callback.onResult(PushUtils.decodeSampledBitmap(body, listener));
						} else {
							callback.onResult(null);
						}
					}
				});
			}
		});
	}
}
