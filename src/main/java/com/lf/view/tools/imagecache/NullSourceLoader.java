/*
 * Loader for a null or blank source: each load starts a thread whose NullSourceTask reports a null
 * bitmap, so callers get the same asynchronous callback as for a real source.
 */
package com.lf.view.tools.imagecache;

import android.content.Context;

import com.lf.controler.tools.BitmapOptions;

/**
 * 来源为null的，譬如某key对应的图片url是null或者空
 */
final class NullSourceLoader extends ImageLoader {

	public NullSourceLoader(Context context, RequestQueue requestQueue,
			String source, String cacheName, BitmapOptions listener) {
		super(context, requestQueue, source, null, cacheName, listener);
	}

	public final void load(ValueCallback callback) {
		Thread thread = new Thread(new NullSourceTask(this, callback));
		thread.start();
	}
}
