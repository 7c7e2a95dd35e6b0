/*
 * Singleton that wraps a source string in an ImageRequest, choosing the loader from the form of
 * the string; one RequestQueue is shared by every request it builds.
 */
package com.lf.view.tools.imagecache;

import android.content.Context;

import com.lf.controler.tools.BitmapOptions;

public final class ImageRequestFactory {

	private static ImageRequestFactory instance = null;
	private Context context;
	private RequestQueue requestQueue;

	/**
	 * The context from the first getInstance call is kept for the factory's lifetime.
	 */
	private ImageRequestFactory(Context context) {
		this.context = context;
		this.requestQueue = new RequestQueue();
	}

	public static ImageRequestFactory getInstance(Context context) {
		if (instance == null)
			instance = new ImageRequestFactory(context);

		return instance;
	}

	/**
	 * 加载Image
	 * @param source 源地址
	 */
	public final ImageRequest load(String source, String cacheName) {
		// Shorthand with no subdirectory and no decode options.
		return load(source, null, cacheName, null);
	}

	/**
	 * 加载Image
	 * @param source 源地址 包括http网络路径 assets/路径 应用路径
	 * @param subDir 子文件夹
	 * @param cacheName 存储路径
	 */
	public final ImageRequest load(String source, String subDir, String cacheName, BitmapOptions listener) {
		ImageLoader imageLoader = null;
		// The blank test comes first so that null never reaches startsWith; the "http" prefix also
		// matches https.
		if (source == null || "".equals(source.trim())) {
			imageLoader = new NullSourceLoader(context, requestQueue, source, cacheName, listener);
		} else if (source.startsWith("http")) {
			imageLoader = new NetworkLoader(context, requestQueue, source, subDir, cacheName, listener);
		} else if (source.startsWith("assets/")) {
			// replace removes every occurrence, so "assets/a/assets/b.png" becomes "a/b.png".
			source = source.replace("assets/", "");
			imageLoader = new AssetLoader(context, requestQueue, source, cacheName, listener);
		} else {
			// 文件路径
			imageLoader = new FileLoader(context, requestQueue, source, cacheName, listener);
		}
		ImageRequest imageRequest = new ImageRequest(context, requestQueue, imageLoader);
		return imageRequest;
	}
}
