/*
 * Worker-thread body of AssetLoader: it decodes the asset path held by the loader using the
 * loader's context and options, then hands the bitmap to the callback on that same thread.
 */
package com.lf.view.tools.imagecache;

import android.graphics.Bitmap;

import com.lf.mm.control.money.PushUtils;

final class AssetLoadTask implements Runnable {
	private AssetLoader loader;
	private final ValueCallback callback;

	AssetLoadTask(AssetLoader loader, ValueCallback callback) {
		this.loader = loader;
		this.callback = callback;
	}

	public final void run() {
		// 参数是图片在assets文件夹下的相对位置
		Bitmap bm = PushUtils.loadAssetBitmap(loader.context,
				loader.source, loader.listener);
		callback.onResult(bm);
	}
}
