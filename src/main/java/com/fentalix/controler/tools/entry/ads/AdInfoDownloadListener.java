/*
 * Finishes a requestAd call. When the ad-info XML download ends, it parses the saved file, logs a
 * success or failure statistic, and passes the first parsed ad (or null) to the caller's callback
 * together with the manager.
 */
package com.fentalix.controler.tools.entry.ads;

import com.lf.controler.tools.NetWorkManager;
import com.lf.controler.tools.download.DownloadListener2;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.tools.datacollect.DataCollector;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

final class AdInfoDownloadListener implements DownloadListener2 {
	private AdManager manager;
	private final AdResultCallback callback;

	AdInfoDownloadListener(AdManager manager, AdResultCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public final void onDownloadOver(int code, DownloadRequest request,
									InputStream is) {

		AdInfo adinfo = null;
		// -3 is the success code. The file written to request.path is parsed, not the stream that
		// is passed in.
		if (code == -3) {

			FileInputStream fis = null;
			try {
				fis = new FileInputStream(request.path);
				List<AdInfo> result = com.lf.mm.control.money.PushUtils.parseAds(fis);
				// A file that parses to no ads is deleted, so the next requestAd finds no cache
				// and downloads again instead of serving the bad file for a whole day.
				if (result == null || result.size() == 0) {
					new File(request.path).delete();
					DataCollector.getInstance(manager.context).logInfoEvent(manager.statKey, (String) request.id,
							"getadinfofail_fileerr");
				} else {
					adinfo = result.get(0);
					DataCollector.getInstance(manager.context).logInfoEvent(manager.statKey, (String) request.id,
							"getadinfo_success");
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			// The failure event is tagged "wifi" when the Wi-Fi RSSI level is above zero, and
			// "mobile" otherwise.
			String info = "";
			info = NetWorkManager.getInstance(manager.context).getWifiRssiLevel() > 0 ? "wifi"
					: "mobile";

			DataCollector.getInstance(manager.context).logInfoEvent(manager.statKey, (String) request.id,
					"getadinfofail_" + info);
		}
		// The callback runs once for each finished download, with null on any failure, including a
		// file that cannot be opened.
		callback.onResult(adinfo, manager);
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
