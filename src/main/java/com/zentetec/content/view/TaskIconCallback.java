/*
 * Delivers a loaded task icon to the view that requested it.
 */
package com.zentetec.content.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lf.view.tools.imagecache.ImageLoadCallback;

final class TaskIconCallback implements ImageLoadCallback {

	private final ImageView loadedView;
	private final ImageView iconView;

	TaskIconCallback(TaskDetailView adapter, ImageView loadedView,
			ImageView iconView) {
		this.loadedView = loadedView;
		this.iconView = iconView;

	}

	@Override
	public void onImageLoaded(Bitmap bitmap, Object obj) {
		// With no loadedView, the bitmap goes to iconView and the tag becomes true even when the
		// bitmap is null; TaskDetailView.recycle reads that tag. Otherwise loadedView gets the
		// bitmap only while it is not visible.
		if (loadedView == null) {
			if (bitmap != null) {
				iconView.setImageBitmap(bitmap);
			}
			iconView.setTag(true);
		} else {
			if (loadedView.getVisibility() != View.VISIBLE) {
				if (bitmap != null) {
					loadedView.setImageBitmap(bitmap);
				}
			}
		}
	}
}
