package com.fentalix.screensaver.controler.tools.downloadcenter;

import com.fentalix.screensaver.controler.tools.DownloadProgressCallback;

import java.io.InputStream;

/**
 * Delivers the end of a download with progress on the main thread, with the same words as
 * DownloadResultListener: -3 "success" with the stream, -4 "server_err", -5 "download_err".
 */
final class DownloadOverTask implements Runnable {

	private int result;
	private DownloadProgressCallback callback;
	private InputStream inputStream;

	DownloadOverTask(DownloadProgressListener listener, int result,
			DownloadProgressCallback callback, InputStream inputStream) {
		this.result = result;
		this.callback = callback;
		this.inputStream = inputStream;
	}

	@Override
	public void run() {
		if (result == -3) {
			callback.onResult(inputStream, "success");
		} else if (result == -4) {
			callback.onResult(null, "server_err");
		} else if (result == -5) {
			callback.onResult(null, "download_err");
		}
	}
}
