/*
 * Sets a loaded task icon on the row's image view. A null bitmap leaves the view unchanged.
 */
package com.lf.mm.activity.content.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lf.view.tools.imagecache.ImageLoadCallback;

final class TaskIconCallback implements ImageLoadCallback {
	private final ImageView image;

	TaskIconCallback(TaskListAdapter2 adapter, ImageView image) {
		this.image = image;
	}

	@Override
	public final void onLoaded(Bitmap bitmap, Object key) {
		if (bitmap != null)
			this.image.setImageBitmap(bitmap);
	}
}
