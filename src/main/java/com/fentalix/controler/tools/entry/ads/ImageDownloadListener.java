/*
 * Created once for each image download that fetchImage starts. On success it broadcasts
 * imageLoadedAction with the image type and id, so receivers can call loadImage. Failed downloads
 * send nothing.
 */
package com.fentalix.controler.tools.entry.ads;

import android.content.Intent;

import com.lf.controler.tools.download.DownloadListener2;
import com.lf.controler.tools.download.DownloadRequest;

import java.io.InputStream;

final class ImageDownloadListener implements DownloadListener2 {
	private AdController controller;
	private final int imageType;

	ImageDownloadListener(AdController controller, int imageType) {
		this.controller = controller;
		this.imageType = imageType;
	}

	@Override
	public final void onDownloadOver(int code, DownloadRequest request,
			InputStream is) {
		if (-3 == code) {
			Intent intent = new Intent(AdController.imageLoadedAction);
			intent.putExtra("image_type", imageType);
			// The id is the part of request.name before the first underscore. fetchImage builds
			// the name as getAdId()+"_"+imageType, so "abc_1" gives "abc".
			intent.putExtra("id", request.name.toString().split("_")[0]);
			controller.context.sendBroadcast(intent);
		}
	}

	@Override
	public final void onDownloadPause(DownloadRequest request) {
	}

	@Override
	public final void onDownloadRefresh(DownloadRequest request, int process) {
	}

	@Override
	public final void onDownloadStart(DownloadRequest request) {
	}

}
