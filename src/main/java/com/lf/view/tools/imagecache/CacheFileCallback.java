package com.lf.view.tools.imagecache;

import android.graphics.Bitmap;
import android.os.Handler;

/**
 * Hands a bitmap decoded from a cache file to the main thread, where DeliverBitmapTask stores it
 * in its entry and shows it on the waiting views. Null results are dropped.
 */
final class CacheFileCallback implements ImageLoadCallback {

	private ImageCache cache;

	CacheFileCallback(ImageCache cache) {
		this.cache = cache;
	}

	public final void onLoaded(Bitmap bitmap, Object key) {
		if (bitmap != null) {
			new Handler(cache.appContext.getMainLooper()).post(new DeliverBitmapTask(cache, key.toString(), bitmap));
		}
	}
}
