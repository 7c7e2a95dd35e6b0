/*
 * Runs on the main thread after a load. It stores the bitmap in the cache entry for its key, so
 * later requests hit at once, then notifies each waiting target with the entry's URL and clears
 * the waiting list. If the entry has been removed in the meantime, nothing happens.
 */
package com.lf.view.tools.imagecache;

import android.graphics.Bitmap;

import java.util.Iterator;

final class DeliverBitmapTask implements Runnable {
	private ImageCache cache;
	private final String key;
	private final Bitmap bitmap;

	DeliverBitmapTask(ImageCache cache, String key, Bitmap bitmap) {
		this.cache = cache;
		this.key = key;
		this.bitmap = bitmap;
	}

	public final void run() {
		CacheEntry request = (CacheEntry) this.cache.requests.get(this.key);
		if (request != null) {
			request.setBitmap(this.bitmap);
			Iterator iterator = request.targets.iterator();

			while (iterator.hasNext()) {
				ImageViewTarget target = (ImageViewTarget) iterator.next();
				target.onBitmapLoaded(this.bitmap, request.url);
			}

			request.targets.clear();
		}
	}
}
