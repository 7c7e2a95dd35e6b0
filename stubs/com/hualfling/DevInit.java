// Stand-in for the Dianle offer-wall SDK's DevInit. No network: the ads come from the data file
// offers.json beside this class. An ad's tasks start with its install; once the ad's package is
// installed on the device, its pending tasks are the later ones. A download saves the ad's APK in the
// public Downloads folder.
package com.hualfling;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import org.json.JSONArray;
import org.json.JSONObject;

import stub.OfferData;
import stub.StandInApk;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DevInit {
	private static String appKey;
	private static JSONArray ads;

	public static void initGoogleContext(Activity activity, String key) {
		appKey = key;
	}

	/**
	 * A page (from 1) of the ads: icon, pack_name, description, name, number (hundredths), ver,
	 * size, thumbnail and tasks (JSON text), cate.
	 */
	public static void getList(Context context, int page, int size, GetAdListListener listener) {
		if (!loadAds()) {
			listener.getAdListFailed("no ads");
			return;
		}
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		for (int i = Math.max(page - 1, 0) * size; i < ads.length() && list.size() < size; i++) {
			JSONObject ad = ads.optJSONObject(i);
			JSONArray tasks = ad.optJSONArray("tasks");
			int number = 0;
			for (int t = 0; t < tasks.length(); t++)
				number += tasks.optJSONObject(t).optInt("step_rmb");
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("icon", ad.optString("icon"));
			map.put("pack_name", ad.optString("pack_name"));
			map.put("description", ad.optString("description"));
			map.put("name", ad.optString("name"));
			map.put("number", Integer.valueOf(number));
			map.put("ver", ad.optString("ver"));
			map.put("size", ad.optString("size"));
			map.put("thumbnail", String.valueOf(ad.optJSONArray("thumbnail")));
			map.put("tasks", tasks.toString());
			map.put("cate", ad.optString("cate"));
			list.add(map);
		}
		listener.getAdListSucceeded(list);
	}

	/** The pending tasks of every ad, in order: pack_name, task_id. */
	public static void getTaskAdList(Context context, GetAdTaskListListener listener) {
		if (!loadAds()) {
			listener.getAdListFailed("no ads");
			return;
		}
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < ads.length(); i++) {
			JSONObject ad = ads.optJSONObject(i);
			String packageName = ad.optString("pack_name");
			JSONArray tasks = ad.optJSONArray("tasks");
			for (int t = isInstalled(context, packageName) ? 1 : 0; t < tasks.length(); t++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("pack_name", packageName);
				map.put("task_id", tasks.optJSONObject(t).optString("task_id"));
				list.add(map);
			}
		}
		listener.getAdListSucceeded(list);
	}

	/** Downloads the named ad's app: a real APK of its package, saved as Downloads/<pack_name>.apk. */
	public static void download(Context context, final String adName) {
		new Thread() {
			public void run() {
				for (int i = 0; loadAds() && i < ads.length(); i++) {
					if (!adName.equals(ads.optJSONObject(i).optString("name"))) continue;
					String packageName = ads.optJSONObject(i).optString("pack_name");
					File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
							packageName + ".apk");
					try {
						apk.getParentFile().mkdirs();
						Files.write(apk.toPath(), StandInApk.bytes(packageName));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	private static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private static synchronized boolean loadAds() {
		if (ads == null) {
			try {
				ads = OfferData.array(DevInit.class, "ads");
			} catch (Exception e) {
				return false;
			}
		}
		return true;
	}
}
