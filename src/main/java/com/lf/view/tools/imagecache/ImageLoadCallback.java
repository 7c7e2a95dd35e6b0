package com.lf.view.tools.imagecache;

import android.graphics.Bitmap;

/**
 * Receives a loaded bitmap (null when the load failed) on the main thread, with the key of the
 * request, else its tag, else its source. Implementers override one of the three names; the
 * library calls onLoaded, which hands on to the others.
 */
public interface ImageLoadCallback {

	default void onLoaded(Bitmap bitmap, Object key) {
		onImageLoaded(bitmap, key);
	}

	default void onImageLoaded(Bitmap bitmap, Object key) {
		onBitmapLoaded(bitmap, key);
	}

	default void onBitmapLoaded(Bitmap bitmap, Object key) {
	}
}
