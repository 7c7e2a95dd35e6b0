/*
 * Sets a loaded income icon on the image view captured when the request started. A null bitmap
 * leaves the view unchanged.
 */
package com.lf.mm.activity.content.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lf.view.tools.imagecache.ImageLoadCallback;

final class IncomeIconCallback2 implements ImageLoadCallback {

	private final ImageView image;

	IncomeIconCallback2(IncomeDetailAdapter adapter, ImageView image) {
		this.image = image;
	}

	@Override
	public final void onLoaded(Bitmap bitmap, Object key) {
		if (bitmap != null)
			this.image.setImageBitmap(bitmap);
	}
}
