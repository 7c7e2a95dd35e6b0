package com.lf.controler.tools.download;

import java.io.InputStream;

/**
 * Callbacks of a DownloadManager request. They run on the thread that performs the request.
 * Result codes of onDownloadOver: -3 success, -4 server error, -5 download/IO error, -7 stopped.
 */
public interface DownloadListener2 {

	void onDownloadStart(DownloadRequest request);

	void onDownloadRefresh(DownloadRequest request, int progress);

	void onDownloadPause(DownloadRequest request);

	void onDownloadOver(int code, DownloadRequest request, InputStream body);
}
