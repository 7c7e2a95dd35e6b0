// Stand-in for the Waps offer-wall SDK's AppConnect. No network: the offers come from the data
// file offers.json beside this class; a download runs on the main thread right after the call,
// through the listener, with the offer's package name as its path. The wall is a list of the
// offers: a download picked there awards the offer's points (hundredths) once to a balance kept
// on the device, which getPoints reads; closing the wall tells the listener (onOffersClose).
package com.lfwx.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONArray;
import org.json.JSONObject;

import stub.OfferData;

public class AppConnect {
	private static final String CURRENCY = "积分";
	private static AppConnect instance;

	private final SharedPreferences prefs;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private AppListener downloadListener;
	private JSONArray offers;

	private AppConnect(Context context) {
		prefs = context.getSharedPreferences("waps_stand_in", Context.MODE_PRIVATE);
	}

	public static synchronized AppConnect getInstance(Context context) {
		if (instance == null)
			instance = new AppConnect(context);
		return instance;
	}

	public synchronized void setDownloadListener(AppListener listener) {
		downloadListener = listener;
	}

	public void getPoints(UpdatePointsListener listener) {
		listener.getUpdatePoints(CURRENCY, balance());
	}

	/** Downloads the offer with this id; an unknown id breaks with the id as path. */
	public void downloadAd_Pri(Context context, String adId, String title) {
		download(adId, false);
	}

	private void download(final String adId, final boolean fromWall) {
		mainHandler.post(new Runnable() {
			public void run() {
				AppListener listener;
				synchronized (AppConnect.this) {
					listener = downloadListener;
				}
				JSONObject offer = findOffer(adId);
				if (listener == null)
					listener = new AppListener();
				if (offer == null) {
					listener.onDownloadBreak(0, "", adId);
					return;
				}
				String url = offer.optString("url");
				String path = offer.optString("pack_name");
				listener.onDownloadStart(url, path);
				listener.onGetDownloadPercent(50, url, path);
				listener.onGetDownloadPercent(100, url, path);
				if (fromWall)
					award(offer);
				listener.onDownloadFinish(url, path);
			}
		});
	}

	/** The wall: picking an offer downloads it; closing the wall tells the listener. */
	public void showOffers(final Context context) {
		if (!(context instanceof Activity) || !loadOffers())
			return;
		String[] names = new String[offers.length()];
		for (int i = 0; i < names.length; i++)
			names[i] = offers.optJSONObject(i).optString("name") + "  +" + offers.optJSONObject(i).optInt("points");
		AlertDialog wall = new AlertDialog.Builder(context).setTitle("万普").setItems(names, null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						AppListener listener;
						synchronized (AppConnect.this) {
							listener = downloadListener;
						}
						if (listener != null)
							listener.onOffersClose();
					}
				}).show();
		// a pick downloads the offer and the wall stays open, until the user closes it
		wall.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
				download(offers.optJSONObject(which).optString("id"), true);
			}
		});
	}

	private synchronized void award(JSONObject offer) {
		String key = "done_" + offer.optString("id");
		if (!prefs.getBoolean(key, false))
			prefs.edit().putBoolean(key, true).putInt("points", balance() + offer.optInt("points")).commit();
	}

	private synchronized int balance() {
		return prefs.getInt("points", 0);
	}

	private JSONObject findOffer(String id) {
		if (!loadOffers())
			return null;
		for (int i = 0; i < offers.length(); i++) {
			if (offers.optJSONObject(i).optString("id").equals(id))
				return offers.optJSONObject(i);
		}
		return null;
	}

	private synchronized boolean loadOffers() {
		if (offers == null) {
			try {
				offers = OfferData.array(AppConnect.class, "offers");
			} catch (Exception e) {
				return false;
			}
		}
		return true;
	}
}
