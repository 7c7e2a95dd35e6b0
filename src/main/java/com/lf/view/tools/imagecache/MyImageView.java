/*
 * ImageView that loads its picture through ImageCache. loadImage picks a save directory; when the
 * URL differs from the current one, it clears the image, moves this view's tag (its hashCode) from
 * the old URL to the new one and asks the cache to load. Results arrive through its
 * ImageViewTarget. Detaching from the window drops the tag and lets the cache release the entry.
 */
package com.lf.view.tools.imagecache;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lf.controler.tools.BitmapOptions;

import java.io.File;

public class MyImageView extends ImageView {

	String url = null;
	private Drawable defaultDrawable = null;
	private Drawable errorDrawable = null;

	boolean animate = true;
	
	private String cacheKey = null;

	/**
	 * One target per view, so the cache queues this view at most once per entry.
	 */
	private ImageViewTarget imageCallback = new ImageViewTarget(this);
	
	private BitmapOptions loadListener = new BitmapOptions();

	public MyImageView(Context context) {
		this(context, (AttributeSet) null);
	}

	public MyImageView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
	}
	
	/**
	 * 加载图片
	 * 
	 * @param url
	 */
	public final void loadImage(String url) {
		// The literal string "null" is treated like a null URL.
		if (url != null && !"null".equals(url)) {
			String savePath = null;
			String state = Environment.getExternalStorageState();
			if ("mounted".equals(state)) {// 有SD卡
				File sdcardDir = Environment.getExternalStorageDirectory();
				savePath = sdcardDir.getAbsolutePath() + "/"
						+ getContext().getPackageName() + "/images";
			} else {
				savePath = getContext().getFilesDir().toString();
				// Without external storage, the parent of the files directory is used, so
				// "/data/data/pkg/files" becomes "/data/data/pkg/images".
				savePath = savePath.substring(0, savePath.lastIndexOf("/"));
				savePath += "/images";
			}
			// A match with either the raw URL or its resolved file path skips the reload.
			boolean sameKey = ((this.url != null && this.url.equals(url)) || (cacheKey != null && cacheKey.equals(url)));
			if (!sameKey) {
				setImageDrawable((Drawable) null);
				if (this.url != null) {
					ImageCache.getInstance(getContext()).removeReference(
							getContext(), this.url,
							new StringBuilder(String.valueOf(hashCode()))
									.toString());
				}
				this.url = url;
				cacheKey = ImageCache.resolveFilePath(url, null, savePath);
				// loadBitmap runs before addReference because only loadBitmap creates the entry
				// the tag is attached to.
				ImageCache.getInstance(getContext()).loadBitmap(getContext(),
						url, null, savePath, this.imageCallback, loadListener);
				ImageCache.getInstance(getContext()).addReference(
						getContext(), this.url,
						new StringBuilder(String.valueOf(hashCode()))
								.toString());
			}
		}
	}
	/**
	 * 禁止图片显示的动画
	 */
	public final void disableAnimation(boolean _disableAnimation) {
		// Animation is disabled when the argument is true and enabled when it is false.
		animate = !_disableAnimation;
	}

	/**
	 * 当ImageView不显示，并且引用计数为0的时候，或者没有引用了
	 */
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		ImageCache.getInstance(getContext()).removeReference(getContext(),
				url, new StringBuilder(String.valueOf(hashCode())).toString());
		// This runs after removeReference because releaseRequest frees the entry only once no tags
		// remain.
		ImageCache.getInstance(getContext()).releaseRequest(getContext(), url);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			// Any exception thrown while drawing clears the image instead of propagating.
			super.onDraw(canvas);
		} catch (Exception e) {
			this.setImageDrawable(null);
		}
	}
}
