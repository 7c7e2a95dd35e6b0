/*
 * Turns AdManager's APK download events into AdController.downloadState values and apk*
 * broadcasts. It changes state only for the APK URL of the controller's current ad.
 */
package com.fentalix.controler.tools.entry.ads;

import android.content.Intent;

import com.lf.controler.tools.download.DownloadListener2;
import com.lf.controler.tools.download.DownloadRequest;

import java.io.InputStream;

final class ApkDownloadListener implements DownloadListener2 {
	private AdController controller;

	ApkDownloadListener(AdController controller) {
		this.controller = controller;
	}

	@Override
	public final void onDownloadOver(int code, DownloadRequest request,
			InputStream is) {
		// The state is only changed when the request URL equals the current ad's APK URL, so
		// another download cannot overwrite it. Failures (-4 or -5) still broadcast apkFailAction
		// for any URL.
		if (controller.adInfo != null) {

			synchronized (controller.adInfo) {
				if (code == -3) {
					if (request.url.equals(controller.adInfo.getApkUrl())) {
						// Codes map as follows: -3 becomes -3 (finished), -4 and -5 become -2
						// (failed), and -7 becomes -1.
						controller.downloadState = -3;
						controller.context.sendBroadcast(new Intent(
								AdController.apkFinishAction));
					}
				} else if (code == -5 || code == -4) {
					if (request.url.equals(controller.adInfo.getApkUrl())) {
						controller.downloadState = -2;
					}
					controller.context.sendBroadcast(new Intent(
							AdController.apkFailAction));
				} else if (code == -7) {
					if (request.url.equals(controller.adInfo.getApkUrl())) {
						controller.downloadState = -1;
					}
				}
			}

		} else {
			// Without ad info, the state is set back to -1.
			controller.downloadState = -1;
		}
	}

	@Override
	public final void onDownloadPause(DownloadRequest request) {
	}

	@Override
	public final void onDownloadRefresh(DownloadRequest request,
			int downloadlen) {
		if (controller.adInfo != null
				&& request.url.equals(controller.adInfo.getApkUrl())) {
			// The value is stored exactly as received, so a refresh of 42 leaves downloadState at
			// 42 and sends progress=42.
			controller.downloadState = downloadlen;
			Intent intent = new Intent(AdController.apkProgressAction);
			intent.putExtra("progress", downloadlen);
			controller.context.sendBroadcast(intent);
		}
	}

	@Override
	public final void onDownloadStart(DownloadRequest request) {
		controller.context.sendBroadcast(new Intent(
				AdController.apkStartAction));
	}

}
