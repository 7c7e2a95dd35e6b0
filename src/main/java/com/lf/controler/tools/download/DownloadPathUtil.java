/*
 * Prefers the app's external files directory and falls back to internal storage when
 * getExternalFilesDir gives null; hashing the URL gives each address one stable file name.
 */
package com.lf.controler.tools.download;

import android.content.Context;

import com.lf.controler.tools.AsyncEventProcessor;

import java.io.File;

/**
 * Where MultiFunDownload saves an APK by default: <apk dir>/md5(url).apk.
 */
public class DownloadPathUtil {

	public static String getApkDir(Context context) {
		File dir = context.getExternalFilesDir("apk");
		if (dir == null) {
			dir = new File(context.getFilesDir(), "apk");
		}
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	public static String getFilePath(Context context, String url) {
		return getApkDir(context) + File.separator + AsyncEventProcessor.md5(url) + ".apk";
	}
}
