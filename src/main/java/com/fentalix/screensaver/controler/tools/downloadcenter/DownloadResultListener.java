package com.fentalix.screensaver.controler.tools.downloadcenter;

import com.lf.controler.tools.download.DownloadListener2;
import com.lf.controler.tools.download.DownloadRequest;

import java.io.InputStream;

/**
 * Turns DownloadManager's final result code into a status string for the DownloadCallback in the
 * request's tag; start, pause and progress events are ignored.
 */
final class DownloadResultListener implements DownloadListener2 {

	DownloadResultListener(DownloadCenter center) {
	}

	@Override
	public final void onDownloadStart(DownloadRequest request) {
	}

	@Override
	public final void onDownloadOver(int result, DownloadRequest request,
			InputStream inputStream) {
		// Only success passes the stream on; both errors pass null, and any other code calls
		// nothing.
		DownloadCallback callback = (DownloadCallback) request.tag;
		// 下载成功
		if (result == -3) {
			callback.onResult(inputStream, "success");
		}
		// 服务器错误
		else if (result == -4) {
			callback.onResult(null, "server_err");
		}
		// 下载错误
		else if (result == -5) {
			callback.onResult(null, "download_err");
		}
	}

	@Override
	public final void onDownloadPause(DownloadRequest arg0) {
	}

	@Override
	public final void onDownloadRefresh(DownloadRequest arg0, int arg1) {
	}
}
