/*
 * Receives loaded task icons for TaskInfoView. With no target view, it puts the bitmap on the
 * owner's iconView and tags that view true, which TaskInfoView.recycle() reads before freeing the
 * bitmap. With a target view, it sets the bitmap only while that view is not visible and sets no
 * tag.
 */
package com.lf.mm.activity.content.View;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lf.view.tools.imagecache.ImageLoadCallback;

final class IconLoadListener implements ImageLoadCallback {
	private final ImageView imageView ;
	private TaskInfoView owner;
	IconLoadListener(TaskInfoView owner,ImageView imageView) {
		this.owner = owner;
		this.imageView = imageView;
	}
	@Override
	public final void onImageLoaded(Bitmap bitmap, Object tag) {
		if(imageView == null  ){
			if(bitmap!=null){

				owner.iconView.setImageBitmap(bitmap);
			}
			// The tag is set even when the bitmap is null; recycle() then finds no drawable to
			// free.
			owner.iconView.setTag(true);
		}else{
			if(imageView.getVisibility() != View.VISIBLE  ){
				if (bitmap != null)
					imageView.setImageBitmap(bitmap);
			}
		}
	}
}
