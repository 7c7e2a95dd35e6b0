/*
 * Implements every download callback with an empty body and keeps nothing from its TaskManager
 * argument, so it can be passed where a listener is required but no result is used.
 */
package com.lf.mm.control.task.tool;

import com.lf.controler.tools.download.DownloadListener2;
import com.lf.controler.tools.download.DownloadRequest;

import java.io.InputStream;

final class NoopDownloadListener implements DownloadListener2 {
	NoopDownloadListener(TaskManager manager) {
		
	}

	@Override
	public void onDownloadStart(DownloadRequest request) {
		
	}

	@Override
	public void onDownloadPause(DownloadRequest request) {
		
	}

	@Override
	public void onDownloadRefresh(DownloadRequest request, int processed) {
		
	}

	@Override
	public void onDownloadOver(int handle, DownloadRequest request,
			InputStream inputStream) {
		
	}
}
