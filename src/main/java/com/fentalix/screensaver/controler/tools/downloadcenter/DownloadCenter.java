/*
 * Single shared entry point that starts DownloadManager downloads with one of two listeners it
 * creates once: a result-only listener or a progress listener. Each listener casts the request's
 * tag to its own callback type, so the tag must match the attach method used.
 */
package com.fentalix.screensaver.controler.tools.downloadcenter;

import android.content.Context;
import android.os.Handler;

import com.lf.controler.tools.download.DownloadListener2;
import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;

public final class DownloadCenter {
	private static DownloadCenter instance;

	private DownloadListener2 resultListener;
	private DownloadListener2 progressListener;
	
	/**
	 * Bound to the main looper; DownloadProgressListener posts completion work through it.
	 */
	Handler mainHandler;

	private DownloadCenter(Context context) {
		this.resultListener = new DownloadResultListener(this);
		this.progressListener = new DownloadProgressListener(this);
		mainHandler = new Handler(context.getMainLooper());
	}

	public static DownloadCenter getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadCenter(context);
		}
		return instance;
	}

	public final void attachResultListener(Context context, DownloadRequest request) {
		DownloadManager.getInstance(context).download(request, resultListener);
	}

	public final void attachProgressListener(Context context, DownloadRequest request) {
		DownloadManager.getInstance(context).download(request, progressListener);
	}

}
