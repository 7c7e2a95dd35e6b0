package com.lf.controler.tools.download;

/**
 * Callback of an APK download (MultiFunDownload): the download callbacks, then the install of
 * the package and the start of its activity.
 */
public interface DownloadCallback extends DownloadListener2 {

	void onInstall(DownloadRequest request);

	void onStartActivity(DownloadRequest request);
}
