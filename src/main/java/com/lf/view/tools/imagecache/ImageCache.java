/*
 * Process-wide image cache keyed by the requesting context and URL. loadBitmap answers at once
 * from an entry's stored bitmap; otherwise it queues the ImageViewTarget and starts a load from
 * the local file or, for an http URL without a file, from the network. Views tag entries through
 * addReference and removeReference, and untagged entries are released by releaseRequest or swept
 * once the map exceeds 60 entries. Reference and load operations synchronize on the singleton.
 */
package com.lf.view.tools.imagecache;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.lf.controler.tools.BitmapOptions;
import com.lf.mm.control.money.PushUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class ImageCache {
	/*
	 * 单例
	 */
	static ImageCache instance = null;

	/*
	 * 保存 "key -> CacheEntry"，key由buildKey()生成
	 */
	volatile LinkedHashMap requests = new LinkedHashMap();

	Context appContext;

	private ImageCache(Context context) {
		// Only the application context is kept, so the singleton does not hold on to an Activity.
		appContext = context.getApplicationContext();
	}

	/**
	 * Later calls return the existing instance, whatever context they pass.
	 */
	public static ImageCache getInstance(Context context) {
		if (instance == null) {
			instance = new ImageCache(context);
		}
		return instance;
	}

	public static String resolveFilePath(String url, String subDir, String savePath) {
		// http and https URLs map to their local cache file; asset names and file paths are
		// returned unchanged.
		if (url.startsWith("http")) {
			return PushUtils.buildFilePath(url, subDir, savePath);
		} else {
			return url;
		}
	}

	/**
	 * 若c是Activity，以其toString()为前缀；否则以“ApplicationContext”为前缀，与url用“_”连接成为key
	 */
	private static String buildKey(Context c, String url) {
		// Entries are per Activity, so two Activities showing one URL get separate entries. For
		// example, an application context with "img.png" gives "ApplicationContext_img.png".
		String activity = c instanceof Activity ? c.toString()
				: "ApplicationContext";
		String key = new StringBuilder(String.valueOf(activity)).append("_")
				.append(url).toString();
		return key;
	}

	public final void releaseRequest(Context context, String url) {
		String requestKey = buildKey(context, url);
		CacheEntry request = (CacheEntry) this.requests.get(requestKey);
		// An entry still tagged by some view is kept; only an untagged one is released and
		// dropped.
		if (request != null && request.references.size() == 0) {
			request.release();
			this.requests.remove(requestKey);
		}
	}

	public final void addReference(Context context, String url, String tag) {
		synchronized (instance) {
			String key = buildKey(context, url);
			CacheEntry request = (CacheEntry) this.requests.get(key);
			// Tags attach only to an existing entry, so this must follow loadBitmap for the same
			// context and URL. A null tag becomes "null".
			if (request != null) {
				request.references.add("" + tag);
			}
		}
	}

	/**
	 * 外部调用者(即MyImageView)调用ImageCache的loadBitmap()来加载图片
	 * 
	 * @param context
	 *            调用请求的Activity
	 * @param url
	 *            图片url
	 * @param subDir
	 *            子目录
	 * @param savePath
	 *            图片存储路径
	 * @param imageView
	 *            ImageViewTarget
	 * @param listener
	 *            BitmapOptions
	 */
	public final void loadBitmap(Context context, String url, String subDir,
			String savePath, ImageViewTarget imageView, BitmapOptions listener) {
		synchronized (instance) {
			// Once the map passes 60 entries, untagged entries are released. Keys are gathered
			// first and removed after the loop, because removing through the map during keySet
			// iteration would throw ConcurrentModificationException.
			if (this.requests.size() > 60) {
				synchronized (instance) {
					ArrayList needRemove = new ArrayList();
					Iterator iterator = this.requests.keySet().iterator();

					while (iterator.hasNext()) {
						Object requestKey = iterator.next();
						CacheEntry request = (CacheEntry) this.requests.get(
								requestKey);
						if (request.references.size() == 0) {
							request.release();
							needRemove.add(requestKey);
						}
					}

					iterator = needRemove.iterator();

					while (iterator.hasNext()) {
						String remove = (String) iterator.next();
						this.requests.remove(remove);
					}
				}
			}
			String key = buildKey(context, url);
			CacheEntry request = (CacheEntry) this.requests
					.get(key);
			if (request != null) {
				Bitmap bitmap = request.getBitmap();
				// On a cache hit the bitmap is delivered synchronously on the calling thread.
				if (bitmap != null) {
					imageView.onBitmapLoaded(bitmap, url);
					return;
				}
			}
			// An entry whose bitmap is not set yet falls through: the target is queued on it and
			// another load starts for the same key.
			if (request == null) {
				request = new CacheEntry(this);
				request.url = url;
				this.requests.put(key, request);
			}
			// Each target is queued only once, even if loadBitmap is called again.
			if (!request.targets.contains(imageView)) {
				request.targets.add(imageView);
			}
			// 检查缓存文件是否存在
			boolean cacheExist = true;
			// Only http URLs are checked. File.length() is 0 for a missing file, so an absent or
			// empty download goes to the network.
			if (url.startsWith("http")) {
				// 本地文件地址
				String netFileName = PushUtils.buildFilePath(url, subDir,
						savePath);
				File netFile = new File(netFileName);
				long fileLength = netFile.length();
				// 如果本地文件不存在则为false
				cacheExist = fileLength > 0;
			}

			if (cacheExist) {
				// 本地文件或资源
				String cacheKey = key;
				String savePath2 = resolveFilePath(url, subDir, savePath);
				CacheFileLoader.getInstance(context).load(cacheKey, savePath2, listener,
						new CacheFileCallback(this));
				return;
			} else {
				// 网络加载
				ImageRequest imageRequest = ImageRequestFactory
						.getInstance(context).load(url, subDir,
								savePath, listener);
				// The cache key travels with the request so that CacheCallback can find this
				// entry.
				imageRequest.setKey(key);
				imageRequest.start(new CacheCallback(this));
			}
		}
	}

	public final void removeReference(Context context, String url, String tag) {
		synchronized (instance) {
			String key = buildKey(context, url);
			CacheEntry request = (CacheEntry) this.requests.get(key);
			if (request != null) {
				request.references.remove("" + tag);
			}
		}
	}
}
