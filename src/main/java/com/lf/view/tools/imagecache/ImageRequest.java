package com.lf.view.tools.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.lf.controler.tools.BitmapOptions;

/**
 * One image load made by ImageRequestFactory. The setters only note the key, tag and size;
 * start (or its aliases setCallback, callback, listener, into) runs the loader and gives the
 * bitmap, or null, to the callback on the main thread with the key, else the tag, else the source.
 */
public class ImageRequest {

	private Context context;
	private ImageLoader loader;
	private Object key;
	private Object tag;
	private int width = -1;
	private int height = -1;

	public ImageRequest(Context context, RequestQueue requestQueue, ImageLoader loader) {
		this.context = context;
		this.loader = loader;
	}

	public ImageRequest setTag(Object tag) {
		this.tag = tag;
		return this;
	}

	public ImageRequest tag(Object tag) {
		return setTag(tag);
	}

	public ImageRequest setKey(Object key) {
		this.key = key;
		return this;
	}

	public ImageRequest key(Object key) {
		return setKey(key);
	}

	public ImageRequest setSize(int width, int height) {
		this.width = width;
		this.height = height;
		return this;
	}

	public ImageRequest size(int width, int height) {
		return setSize(width, height);
	}

	public ImageRequest resize(int width, int height) {
		return setSize(width, height);
	}

	public ImageRequest setCallback(ImageLoadCallback callback) {
		return start(callback);
	}

	public ImageRequest callback(ImageLoadCallback callback) {
		return start(callback);
	}

	public ImageRequest listener(ImageLoadCallback callback) {
		return start(callback);
	}

	public ImageRequest into(ImageLoadCallback callback) {
		return start(callback);
	}

	public ImageRequest start(final ImageLoadCallback callback) {
		if (width > 0 && height > 0) {
			BitmapOptions options = new BitmapOptions();
			if (loader.listener != null) {
				options.config = loader.listener.config;
			}
			options.width = width;
			options.height = height;
			loader.listener = options;
		}
		final Object result = key != null ? key : tag != null ? tag : loader.source;
		final Handler main = new Handler(Looper.getMainLooper());
		loader.load(new ValueCallback() {
			public void onResult(final Object bitmap) {
				main.post(new Runnable() {
					public void run() {
						if (callback != null) {
							callback.onLoaded((Bitmap) bitmap, result);
						}
					}
				});
			}
		});
		return this;
	}
}
