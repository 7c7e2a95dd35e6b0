/*
 * A process-wide singleton that holds the application context and gives it to each task; every
 * call builds a new, independent MultiFunDownload, and createTask does the same as createDownload.
 */
package com.lf.controler.tools.download;

import android.content.Context;

/**
 * Creates APK download tasks.
 */
public class DownloadTaskFactory {

	private static DownloadTaskFactory instance;
	private Context context;

	private DownloadTaskFactory(Context context) {
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
	}

	public static synchronized DownloadTaskFactory getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadTaskFactory(context);
		}
		return instance;
	}

	public MultiFunDownload createDownload(String url) {
		return new MultiFunDownload(context, url);
	}

	public MultiFunDownload createTask(String url) {
		return createDownload(url);
	}
}
