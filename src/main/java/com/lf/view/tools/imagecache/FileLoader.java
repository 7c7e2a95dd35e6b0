package com.lf.view.tools.imagecache;

import android.content.Context;

import com.lf.controler.tools.BitmapOptions;
import com.lf.mm.control.money.PushUtils;

/**
 * 来源为本地文件
 */
public final class FileLoader extends ImageLoader {

	private RequestQueue requestQueue;

	public FileLoader(Context context, RequestQueue requestQueue, String source, String cacheName,
			BitmapOptions listener) {
		super(context, requestQueue, source, null, cacheName, listener);
		this.requestQueue = requestQueue;
	}

	/**
	 * Decodes the file on a worker of the queue and calls back from there.
	 */
	public final void load(final ValueCallback callback) {
		requestQueue.add(new Runnable() {
			public void run() {
				callback.onResult(PushUtils.loadBitmapFile(source, listener));
			}
		});
	}
}
