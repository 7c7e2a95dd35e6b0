/*
 * Stores a loaded side task bitmap in the adapter under the string form of its key. Null bitmaps
 * are dropped.
 */
package com.lf.mm.activity.content.adapter;

import android.graphics.Bitmap;

import com.lf.view.tools.imagecache.ImageLoadCallback;

final class SideTaskImageCallback implements ImageLoadCallback {
	private SideTaskAdapter owner;
	SideTaskImageCallback(SideTaskAdapter owner){
		this.owner = owner;
	}
	@Override
	public final void onLoaded(Bitmap bitmap, Object key) {
		if(bitmap!=null){
			// The key must be non-null here, or toString throws.
			this.owner.putBitmap((String)key.toString(), bitmap);
		}
	}

}
