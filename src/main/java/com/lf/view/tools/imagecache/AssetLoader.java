/*
 * Loader for asset images. The source arrives with the "assets/" prefix already removed, and each
 * load call starts a new thread that runs AssetLoadTask.
 */
package com.lf.view.tools.imagecache;

import android.content.Context;

import com.lf.controler.tools.BitmapOptions;

/**
 * 来源为Asset里面的文件
 */
public final class AssetLoader extends ImageLoader {
	
	public AssetLoader(Context context, RequestQueue requestQueue ,
			String source, String cacheName, BitmapOptions listener) {
		super(context, requestQueue, source, null, cacheName, listener);
	}

	public final void load(ValueCallback callback) {
		Thread thread = new Thread(new AssetLoadTask(this, callback));
		thread.start();
	}
}
