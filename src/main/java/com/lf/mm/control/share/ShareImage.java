/*
 * Wraps a drawable resource as a share image and, when asked, writes it once as a PNG into the
 * external cache directory, or the internal one when there is no external cache, so other apps can
 * be given a file. The file name depends only on the resource id, so later calls reuse the
 * existing file without decoding again.
 */
package com.lf.mm.control.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分享的图片 (一个 drawable), 需要时写成文件交给其他应用.
 */
public class ShareImage extends UMImage {

	private final Context context;

	private final int resId;

	public ShareImage(Context context, int resId) {
		super(context, resId);
		this.context = context.getApplicationContext();
		this.resId = resId;
	}

	public File getImageFile() throws IOException {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		File file = new File(dir, "share_" + resId + ".png");
		if (!file.exists()) {
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
			if (bitmap == null) {
				// A resource that does not decode to a bitmap fails with IOException before any
				// file is created.
				throw new IOException("no image " + resId);
			}
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		}
		return file;
	}
}
