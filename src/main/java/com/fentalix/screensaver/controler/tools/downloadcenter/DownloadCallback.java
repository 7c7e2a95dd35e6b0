package com.fentalix.screensaver.controler.tools.downloadcenter;

import java.io.InputStream;

/**
 * Result of a DownloadCenter download: the stream with "success", or null with "server_err" or
 * "download_err".
 */
public interface DownloadCallback {

	void onResult(InputStream in, String status);
}
