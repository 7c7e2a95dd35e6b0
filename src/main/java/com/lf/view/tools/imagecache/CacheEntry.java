package com.lf.view.tools.imagecache;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * One bitmap of ImageCache: the views waiting for it (targets) and the tags of the views that
 * show it (references).
 */
final class CacheEntry {

	String url;
	List targets = new ArrayList();
	List references = new ArrayList();
	private Bitmap bitmap;

	CacheEntry(ImageCache cache) {
	}

	Bitmap getBitmap() {
		return bitmap;
	}

	void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * Drops the bitmap; views that still draw it keep their own reference.
	 */
	void release() {
		bitmap = null;
	}
}
