// Stand-in for the DuoMeng (DOW) offer-wall SDK. No network: the ads come from the data file
// offers.json beside this class; a download runs at once through the download callbacks. Each ad
// has a list of tasks (the first is the download, the later ones are sign-ins on later downloads
// of the same ad); a download completes the next one and tells the mission listeners on the main
// thread. A task done through the wall (showOffers) also adds its points (hundredths) to the
// wall's points balance, kept on the device, which checkPoints reads and consumePoints takes from.
package cn.dow.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import cn.dow.android.listener.DLoadListener;
import cn.dow.android.listener.DataListener;
import cn.dow.android.listener.DownloadListener;

import org.json.JSONArray;
import org.json.JSONObject;

import stub.OfferData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DOW {
	private static DOW instance;

	private final Context context;
	private final SharedPreferences prefs;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<DataListener> missionListeners = new ArrayList<DataListener>();
	private DownloadListener downloadListener;
	private JSONArray ads;
	private boolean launched;

	private DOW(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.prefs = this.context.getSharedPreferences("dow_stand_in", Context.MODE_PRIVATE);
	}

	public static synchronized DOW getInstance(Context context) {
		if (instance == null)
			instance = new DOW(context);
		return instance;
	}

	/** Loads the ads. The first argument (a user id) may be null. */
	public void init(String userId, DLoadListener listener) {
		listener.onStart();
		listener.onLoading();
		if (loadAds())
			listener.onSuccess();
		else
			listener.onFail();
	}

	public void onAOWLaunch() {
		launched = true;
	}

	public synchronized void addMissionListener(Context context, DataListener listener) {
		missionListeners.add(listener);
	}

	/** One listener at a time: a new one replaces the last. */
	public synchronized void registerDownLoadListener(DownloadListener listener) {
		downloadListener = listener;
	}

	/** The ads not downloaded yet: id, name, pack_name, logo, point. */
	public void getNormalAdList(Context context, int page, DataListener listener) {
		if (!loadAds()) {
			listener.onError("no ads");
			return;
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < ads.length(); i++) {
			JSONObject ad = ads.optJSONObject(i);
			if (!isDownloaded(ad.optInt("id"))) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", Integer.valueOf(ad.optInt("id")));
				map.put("name", ad.optString("name"));
				map.put("pack_name", ad.optString("pack_name"));
				map.put("logo", ad.optString("logo"));
				map.put("point", Double.valueOf(totalPoints(ad)));
				list.add(map);
			}
		}
		listener.onResponse(list);
	}

	/**
	 * The downloaded ads that have tasks left: id, name, pack_name, executable (true) and tasks,
	 * whose first entry is the next task.
	 */
	public void getReopenAdList(Context context, int page, DataListener listener) {
		if (!loadAds()) {
			listener.onError("no ads");
			return;
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < ads.length(); i++) {
			JSONObject ad = ads.optJSONObject(i);
			int id = ad.optInt("id");
			if (isDownloaded(id) && nextTask(ad) >= 0) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", Integer.valueOf(id));
				map.put("name", ad.optString("name"));
				map.put("pack_name", ad.optString("pack_name"));
				map.put("executable", Boolean.TRUE);
				JSONArray tasks = tasksOf(ad);
				JSONArray left = new JSONArray();
				for (int t = nextTask(ad); t < tasks.length(); t++)
					left.put(tasks.optJSONObject(t));
				map.put("tasks", left.toString());
				list.add(map);
			}
		}
		listener.onResponse(list);
	}

	/** id, logo, pack_name, description, name, point, ver, size, thumbnail, tasks, cate. */
	public void getAdDetail(Context context, int id, DataListener listener) {
		JSONObject ad = loadAds() ? findAd(id) : null;
		if (ad == null) {
			listener.onError("no ad " + id);
			return;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", Integer.valueOf(id));
		map.put("logo", ad.optString("logo"));
		map.put("pack_name", ad.optString("pack_name"));
		map.put("description", ad.optString("description"));
		map.put("name", ad.optString("name"));
		map.put("point", Double.valueOf(totalPoints(ad)));
		map.put("ver", ad.optString("ver"));
		map.put("size", ad.optString("size"));
		map.put("thumbnail", String.valueOf(ad.optJSONArray("thumbnail")));
		map.put("tasks", tasksOf(ad).toString());
		map.put("cate", ad.optString("cate"));
		listener.onResponse(map);
	}

	/**
	 * Downloads and installs the ad at once (start, progress, success, install), which completes
	 * its next task; an unknown ad fails.
	 */
	public void download(Context context, int id, String packageName) {
		download(id, false);
	}

	private void download(int id, boolean fromWall) {
		DownloadListener listener;
		synchronized (this) {
			listener = downloadListener;
		}
		JSONObject ad = loadAds() ? findAd(id) : null;
		if (ad == null) {
			if (listener != null)
				listener.onDownloadFailed(id, "no ad " + id);
			return;
		}
		long total = (long) (Double.parseDouble(ad.optString("size", "1")) * 1024 * 1024);
		if (listener != null) {
			listener.onDownloadStart(id);
			listener.onProgressChange(id, total, total / 2);
			listener.onProgressChange(id, total, total);
			listener.onDownloadSuccess(id);
		}
		prefs.edit().putBoolean("downloaded_" + id, true).commit();
		if (listener != null)
			listener.onInstallSuccess(id);
		completeNextTask(ad, fromWall);
	}

	/** The points balance, in hundredths: onResponse(Double points). */
	public void checkPoints(Context context, DataListener listener) {
		listener.onResponse(Double.valueOf(getPoints()));
	}

	/**
	 * Takes points from the balance: onResponse(1, Double left) when they were all there, else
	 * onResponse(0, Double left) with the balance unchanged.
	 */
	public void consumePoints(Context context, double points, DataListener listener) {
		int status = 0;
		double left;
		synchronized (this) {
			left = getPoints();
			if (points > 0 && points <= left) {
				left -= points;
				prefs.edit().putFloat("points", (float) left).commit();
				status = 1;
			}
		}
		listener.onResponse(Integer.valueOf(status), Double.valueOf(left));
	}

	/** The wall: a list of the ads not downloaded yet; picking one downloads it. */
	public void showOffers(final Context context) {
		if (!(context instanceof Activity) || !loadAds())
			return;
		final List<JSONObject> shown = new ArrayList<JSONObject>();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < ads.length(); i++) {
			JSONObject ad = ads.optJSONObject(i);
			if (!isDownloaded(ad.optInt("id"))) {
				shown.add(ad);
				names.add(ad.optString("name") + "  +" + (int) totalPoints(ad));
			}
		}
		new AlertDialog.Builder(context).setTitle("多盟")
				.setItems(names.toArray(new String[names.size()]), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						JSONObject ad = shown.get(which);
						download(ad.optInt("id"), true);
					}
				}).show();
	}

	private synchronized double getPoints() {
		return prefs.getFloat("points", 0f);
	}

	private void completeNextTask(JSONObject ad, boolean fromWall) {
		final int id = ad.optInt("id");
		int next = nextTask(ad);
		if (next < 0)
			return;
		final JSONObject task = tasksOf(ad).optJSONObject(next);
		synchronized (this) {
			SharedPreferences.Editor editor = prefs.edit().putInt("done_" + id, next + 1);
			if (fromWall)
				editor.putFloat("points", (float) (getPoints() + task.optInt("point")));
			editor.commit();
		}
		final List<DataListener> listeners;
		synchronized (this) {
			listeners = new ArrayList<DataListener>(missionListeners);
		}
		mainHandler.post(new Runnable() {
			public void run() {
				for (DataListener listener : listeners)
					listener.onResponse(Integer.valueOf(id), Integer.valueOf(task.optInt("id")),
							Integer.valueOf(task.optInt("point")));
			}
		});
	}

	private boolean isDownloaded(int id) {
		return prefs.getBoolean("downloaded_" + id, false);
	}

	// Index of the ad's next task not done, or -1
	private int nextTask(JSONObject ad) {
		int done = prefs.getInt("done_" + ad.optInt("id"), 0);
		return done < ad.optJSONArray("tasks").length() ? done : -1;
	}

	// The ad's tasks with their is_done flags
	private JSONArray tasksOf(JSONObject ad) {
		JSONArray tasks = ad.optJSONArray("tasks");
		int done = prefs.getInt("done_" + ad.optInt("id"), 0);
		JSONArray result = new JSONArray();
		try {
			for (int i = 0; i < tasks.length(); i++) {
				JSONObject task = new JSONObject(tasks.optJSONObject(i).toString());
				task.put("is_done", i < done);
				result.put(task);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return result;
	}

	private static double totalPoints(JSONObject ad) {
		JSONArray tasks = ad.optJSONArray("tasks");
		int sum = 0;
		for (int i = 0; i < tasks.length(); i++)
			sum += tasks.optJSONObject(i).optInt("point");
		return sum;
	}

	private JSONObject findAd(int id) {
		for (int i = 0; i < ads.length(); i++) {
			if (ads.optJSONObject(i).optInt("id") == id)
				return ads.optJSONObject(i);
		}
		return null;
	}

	private synchronized boolean loadAds() {
		if (ads == null) {
			try {
				ads = OfferData.array(DOW.class, "ads");
			} catch (Exception e) {
				return false;
			}
		}
		return true;
	}
}
