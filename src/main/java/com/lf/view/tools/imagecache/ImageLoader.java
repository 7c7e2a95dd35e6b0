/*
 * Base of the source-specific loaders chosen by ImageRequestFactory. It holds the context, source,
 * cache directory, subdirectory and decode options, and each subclass implements load to deliver
 * its result through a ValueCallback.
 */
package com.lf.view.tools.imagecache;

import android.content.Context;

import com.lf.controler.tools.BitmapOptions;

/**
 * 图片加载，图片来源是由图片url决定的。 图片url的开头是“http”，那么图片来源就是网络；如果url的开头是“assets/”，
 * 那么来自asset；如果url是null或空的，则来源为null。
 */
abstract class ImageLoader {

	protected Context context;
	protected String source;// 图片url
	protected String cacheName;// 存储路径
	protected BitmapOptions listener;
	protected String subDir = null;// 子文件夹

	public ImageLoader(Context context, RequestQueue requestQueue, String source,
			String subDir, String cacheName, BitmapOptions listener) {
		this.context = context;
		this.source = source;
		this.cacheName = cacheName;
		this.listener = listener;
		this.subDir = subDir;
	}

	public abstract void load(ValueCallback callback);
}
