/*
 * Network result handler: a non-null bitmap is posted to the main looper as a DeliverBitmapTask,
 * so views change on the UI thread. A null result is dropped, which leaves the targets queued.
 */
package com.lf.view.tools.imagecache;

import android.graphics.Bitmap;
import android.os.Handler;

/**
 * 加载完图片bitmap，负责将CacheEntry中的bitmap给每个ImageViewTarget显示
 * 
 * 
 */
final class CacheCallback implements ImageLoadCallback {

	private ImageCache cache;

	CacheCallback(ImageCache cache) {
		this.cache = cache;
	}

	public final void onLoaded(Bitmap bitmap, Object key) {
		synchronized (ImageCache.instance) {
			if (bitmap != null) {
				Handler handler = new Handler(cache.appContext.getMainLooper());
				handler.post(new DeliverBitmapTask(cache, key.toString(), bitmap));
			}
		}
	}
}
