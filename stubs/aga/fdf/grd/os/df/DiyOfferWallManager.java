// Stand-in for the "Diy" offer-wall SDK's DiyOfferWallManager. No network: the ads come from the
// data file offers.json beside this class; getOfferWallAdList lists them. openOrDownloadApp opens an
// installed ad's app, or downloads it on the main thread right after the call (start, progress,
// success, install), through the listener registered by then; an unknown ad fails.
package aga.fdf.grd.os.df;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import stub.OfferData;

import java.util.ArrayList;
import java.util.List;

public class DiyOfferWallManager {
	private static DiyOfferWallManager instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private DiyAppNotify listener;
	private JSONArray ads;

	public static synchronized DiyOfferWallManager getInstance(Context context) {
		if (instance == null)
			instance = new DiyOfferWallManager();
		return instance;
	}

	/** One listener at a time: a new one replaces the last. */
	public synchronized void registerListener(DiyAppNotify listener) {
		this.listener = listener;
	}

	public void openOrDownloadApp(final Activity activity, final AppSummaryObject app) {
		final JSONObject ad = findAd(app.getAdId());
		if (ad != null) {
			Intent launch = activity.getPackageManager().getLaunchIntentForPackage(ad.optString("pack_name"));
			if (launch != null) {
				activity.startActivity(launch);
				return;
			}
		}
		mainHandler.post(new Runnable() {
			public void run() {
				DiyAppNotify notify;
				synchronized (DiyOfferWallManager.this) {
					notify = listener;
				}
				if (notify == null)
					return;
				int id = app.getAdId();
				if (ad == null) {
					notify.onDownloadFailed(id);
					return;
				}
				long total = ad.optLong("size");
				notify.onDownloadStart(id);
				notify.onDownloadProgressUpdate(id, total / 2, total, 50, total / 2);
				notify.onDownloadProgressUpdate(id, total, total, 100, total / 2);
				notify.onDownloadSuccess(id);
				notify.onInstallSuccess(id);
			}
		});
	}

	/** The wall's ads. */
	public synchronized List<AppSummaryObject> getOfferWallAdList() {
		List<AppSummaryObject> list = new ArrayList<AppSummaryObject>();
		findAd(-1); // loads the ads
		for (int i = 0; ads != null && i < ads.length(); i++) {
			JSONObject ad = ads.optJSONObject(i);
			AppSummaryObject app = new AppSummaryObject(ad.optInt("adId"));
			app.appName = ad.optString("name");
			app.iconUrl = ad.optString("icon");
			app.packageName = ad.optString("pack_name");
			app.points = ad.optInt("points");
			list.add(app);
		}
		return list;
	}

	private synchronized JSONObject findAd(int adId) {
		try {
			if (ads == null) {
				ads = OfferData.array(DiyOfferWallManager.class, "ads");
			}
		} catch (Exception e) {
			return null;
		}
		for (int i = 0; i < ads.length(); i++) {
			if (ads.optJSONObject(i).optInt("adId") == adId)
				return ads.optJSONObject(i);
		}
		return null;
	}
}
