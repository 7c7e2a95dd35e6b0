/*
 * Download listener that acts only when a download finishes, removing the file at the request's
 * path depending on the result code; start, pause and progress events do nothing.
 */
package com.lf.mm.control.share;

import com.lf.controler.tools.download.DownloadListener2;
import com.lf.controler.tools.download.DownloadRequest;

import java.io.File;
import java.io.InputStream;

final class DownloadFileCleaner implements DownloadListener2 {

	DownloadFileCleaner(ShareImage image) {
	}

	@Override
	public final void onDownloadOver(int code, DownloadRequest r,
			InputStream is) {
		// -3 keeps the downloaded file, every other result removes it
		if (code != -3)
			new File(r.filePath).delete();
	}

	@Override
	public final void onDownloadPause(DownloadRequest r) {
	}

	@Override
	public final void onDownloadStart(DownloadRequest r) {
	}

	@Override
	public final void onDownloadRefresh(DownloadRequest r, int percent) {
	}
}
