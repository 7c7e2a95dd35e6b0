/*
 * Relays DownloadManager events to the DownloadProgressCallback in each request's tag. Start and
 * progress are called directly on whatever thread reports them, completion is posted to
 * DownloadCenter's main handler as a DownloadOverTask, and pause is ignored.
 */
package com.fentalix.screensaver.controler.tools.downloadcenter;

import com.lf.controler.tools.download.DownloadListener2;
import com.lf.controler.tools.download.DownloadRequest;
import com.fentalix.screensaver.controler.tools.DownloadProgressCallback;

import java.io.InputStream;

final class DownloadProgressListener implements DownloadListener2 {

	private DownloadCenter center;

	DownloadProgressListener(DownloadCenter center) {
		this.center = center;
	}

	@Override
	public final void onDownloadStart(DownloadRequest request) {
		// A tag of any other type fails here with ClassCastException.
		DownloadProgressCallback callback = (DownloadProgressCallback) request.tag;
		callback.onStart();
	}

	@Override
	public final void onDownloadOver(int result, DownloadRequest request,
			final InputStream inputStream) {
		// The callback, result code and stream are captured into the task so it can run later on
		// the main thread.
		final DownloadProgressCallback callback = (DownloadProgressCallback) request.tag;
		// 结果回到主线程处理
		center.mainHandler.post(new DownloadOverTask(this, result, callback, inputStream));
	}

	@Override
	public final void onDownloadPause(DownloadRequest arg0) {

	}

	@Override
	public final void onDownloadRefresh(DownloadRequest request, int progress) {
		DownloadProgressCallback callback = (DownloadProgressCallback) request.tag;
		callback.onProgress(progress);
	}

}
