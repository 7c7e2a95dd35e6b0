/*
 * Download callback used only for cleanup. When a download ends with any result code other than
 * -3, the file at the request's path is deleted. Start, progress and pause events do nothing, and
 * the ShareImage argument is not kept.
 */
package com.lf.tools.share;

import com.lf.controler.tools.download.DownloadListener2;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.mm.control.share.ShareImage;

import java.io.File;
import java.io.InputStream;

final class ShareDownloadListener implements DownloadListener2 {
	ShareDownloadListener(ShareImage image) {
	}

	@Override
	public void onDownloadStart(DownloadRequest request) {
	}

	@Override
	public void onDownloadRefresh(DownloadRequest request,
			int progress) {
	}

	@Override
	public void onDownloadOver(int result, DownloadRequest request,
			InputStream stream) {
		if (result != -3)
			new File(request.filePath).delete();
	}

	@Override
	public void onDownloadPause(DownloadRequest request) {
	}
}
