/*
 * Receives a loaded task icon. With no target it fills the owner's iconView and tags it true,
 * which is the mark recycle checks before freeing the bitmap. With a target it sets the bitmap
 * only while that view is not visible.
 */
package com.lf.mm.activity.content.View;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lf.view.tools.imagecache.ImageLoadCallback;

final class IconLoadCallback implements ImageLoadCallback {
	private TaskInfoView2 owner;
	private final ImageView target;
	
	IconLoadCallback(TaskInfoView2 owner, ImageView target){
		this.owner = owner;
		this.target = target;
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap, Object params) {
		if (target == null) {
			if (bitmap != null) {
				owner.iconView.setImageBitmap(bitmap);
			}
			owner.iconView.setTag(true);
			return;
		}
		if (target.getVisibility() != View.VISIBLE) {
			// 该图片不显示
			if (bitmap != null) {
				target.setImageBitmap(bitmap);
			}
		}
	}
}
