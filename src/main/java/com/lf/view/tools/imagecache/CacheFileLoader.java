package com.lf.view.tools.imagecache;

import android.content.Context;

import com.lf.controler.tools.BitmapOptions;
import com.lf.mm.control.money.PushUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes the cached files of ImageCache on its own thread: a local file, or an asset when the
 * path starts with "assets/".
 */
final class CacheFileLoader {

	private static CacheFileLoader instance;
	private ExecutorService worker = Executors.newSingleThreadExecutor();

	private Context context;

	private CacheFileLoader(Context context) {
		this.context = context.getApplicationContext();
	}

	static synchronized CacheFileLoader getInstance(Context context) {
		if (instance == null) {
			instance = new CacheFileLoader(context);
		}
		return instance;
	}

	void load(final String key, final String filePath, final BitmapOptions options,
			final CacheFileCallback callback) {
		worker.execute(new Runnable() {
			public void run() {
				callback.onLoaded(filePath.startsWith("assets/") ? PushUtils.loadAssetBitmap(context, filePath, options)
						: PushUtils.loadBitmapFile(filePath, options), key);
			}
		});
	}
}
