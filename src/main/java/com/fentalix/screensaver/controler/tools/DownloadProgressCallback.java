package com.fentalix.screensaver.controler.tools;

import com.fentalix.screensaver.controler.tools.downloadcenter.DownloadCallback;

/**
 * Callback of a download with progress: onStart and onProgress come on the loader's thread, the
 * result (onResult) on the main thread.
 */
public interface DownloadProgressCallback extends DownloadCallback {

	void onStart();

	void onProgress(int progress);
}
