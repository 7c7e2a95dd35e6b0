/*
 * Per-view receiver for cache results. It clears the image on a null bitmap, and otherwise sets
 * the bitmap, playing the show animation first when animation is enabled and none is running.
 */
package com.lf.view.tools.imagecache;

import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fentalix.tool.ResourceUtil;

public class ImageViewTarget {

	final MyImageView imageView;

	ImageViewTarget(MyImageView imageView) {
		this.imageView = imageView;
	}

	public void onBitmapLoaded(final Bitmap bitmap, String url) {
		if (imageView.url == null)
			return;
		
		// The delivered URL must contain the view's current URL, so results for a URL the view has
		// moved away from are dropped.
		if(url.contains(imageView.url)){
			if (bitmap == null) {
				imageView.setImageDrawable(null);
			} else {
				if (imageView.animate && (imageView.getAnimation() == null || imageView.getAnimation().hasEnded())) {
					int animId = ResourceUtil.getAnimId(imageView.getContext(), "base_anim_imageview_show");
					Animation animation = AnimationUtils.loadAnimation(imageView.getContext(), animId);
					imageView.startAnimation(animation);
				}
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
