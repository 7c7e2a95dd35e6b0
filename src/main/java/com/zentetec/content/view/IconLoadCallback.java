/*
 * Puts a bitmap from the image cache into a view. With no detail image it fills the icon view and
 * tags it true, and TaskItemView2.recycle reads that tag. Otherwise it fills the detail image, but
 * only while that view is not visible.
 */
package com.zentetec.content.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lf.view.tools.imagecache.ImageLoadCallback;

final class IconLoadCallback implements ImageLoadCallback {
	private final ImageView detailImage;

	private final ImageView iconView;

	IconLoadCallback(TaskItemView2 taskItemView, ImageView detailImage, ImageView iconView) {
		this.detailImage = detailImage;
		this.iconView = iconView;
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap, Object obj) {
		if (detailImage == null) {
			if (bitmap != null) {
				iconView.setImageBitmap(bitmap);
			}
			// The tag is set even for a null bitmap; recycle copes because it also checks the
			// drawable and bitmap for null.
			iconView.setTag(true);
		} else if (detailImage.getVisibility() != View.VISIBLE && bitmap != null) {
			detailImage.setImageBitmap(bitmap);
		}
	}
}
