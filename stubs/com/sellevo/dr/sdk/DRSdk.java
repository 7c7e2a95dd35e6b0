// Stand-in for the Dianru offer-wall SDK's entry class. No network: the wall shows the offers of
// the data file offers.json (beside com.sellevo.dr.request.RequestHelper's package root) through
// the SDK's own view opener; completing an offer there awards its points once, and the points
// balance is kept on the device, where getScore reads it and spendScore takes from it.
package com.sellevo.dr.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sellevo.dr.config.GlobalConfig;
import com.sellevo.dr.opener.ViewOpener;
import com.sellevo.dr.util.Logger;

import stub.OfferData;

public class DRSdk {
	private static final String PREFS = "drsdk_stand_in";

	public static void initialize(Context context, boolean test, String userId) {
		prefs(context).edit().putString("user", userId).apply();
	}

	public static synchronized void getScore(Context context, DRScoreInterface callback) {
		callback.scoreResultCallback(prefs(context).getInt("score", 0));
	}

	/** Takes the points from the balance; fails, leaving it alone, when they are not all there. */
	public static void spendScore(int score, Context context, DRScoreInterface callback) {
		boolean spent = false;
		synchronized (DRSdk.class) {
			int balance = prefs(context).getInt("score", 0);
			if (score > 0 && score <= balance) {
				prefs(context).edit().putInt("score", balance - score).commit();
				spent = true;
			}
		}
		callback.spendScoreCallback(spent);
	}

	/** Adds an offer's points to the balance, once per offer. */
	public static synchronized boolean award(Context context, String offerId, int points) {
		SharedPreferences prefs = prefs(context);
		if (prefs.getBoolean("done_" + offerId, false))
			return false;
		prefs.edit().putBoolean("done_" + offerId, true).putInt("score", prefs.getInt("score", 0) + points).commit();
		return true;
	}

	public static boolean isDone(Context context, String offerId) {
		return prefs(context).getBoolean("done_" + offerId, false);
	}

	/** Opens the wall over the Activity's content. */
	public static void showOfferWall(Context context, int type) {
		if (!(context instanceof Activity)) {
			Logger.d("showOfferWall needs an Activity");
			return;
		}
		ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
		final RelativeLayout holder = new RelativeLayout(context);
		RelativeLayout container = new RelativeLayout(context);
		holder.addView(container, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		content.addView(holder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		ViewOpener.openView(type, container, context, new DRSdkInterface() {
			public void didViewOpen(View view) {
				if (view == null)
					removeHolder(holder);
			}

			public void didViewClose(View view) {
				removeHolder(holder);
			}
		}, type);
	}

	private static void removeHolder(View holder) {
		if (holder.getParent() != null)
			((ViewGroup) holder.getParent()).removeView(holder);
	}

	public static void layoutScreen(Context context) {
		for (View view : GlobalConfig.views)
			view.requestLayout();
	}

	/** The text of the data file offers.json. */
	public static String readOffers() {
		try {
			return OfferData.read(DRSdk.class, "/com/sellevo/dr/offers.json");
		} catch (Exception e) {
			Logger.d("no offers: " + e);
			return "";
		}
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
