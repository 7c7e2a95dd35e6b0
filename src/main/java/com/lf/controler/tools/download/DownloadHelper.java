package com.lf.controler.tools.download;

import android.content.Context;

/**
 * Downloads a file with a notification and installs it when it is an APK.
 */
public class DownloadHelper {

	public static void download(Context context, String url) {
		MultiFunDownload task = DownloadTaskFactory.getInstance(context).createDownload(url);
		task.setNotifiable(true);
		task.setAutoDownload(true);
		task.start();
	}
}
