// Stand-in for the Baidu location SDK's LocationClient. No network and no device position: the
// location is the one the setting gives, the system property "baidu.location" in the form
// "latitude,longitude[,province,city,district]"; without it there is no fix and the listeners are
// never called. A fix goes to the listeners on the main thread after start or requestLocation.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
	public static final String SETTING = "baidu.location";

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public synchronized void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	public void requestLocation() {
		if (!started)
			return;
		final BDLocation location = fromSetting(System.getProperty(SETTING));
		if (location == null)
			return;
		final List<BDLocationListener> targets;
		synchronized (this) {
			targets = new ArrayList<BDLocationListener>(listeners);
		}
		mainHandler.post(new Runnable() {
			public void run() {
				for (BDLocationListener listener : targets)
					listener.onReceiveLocation(location);
			}
		});
	}

	// Null for a missing or malformed setting
	private static BDLocation fromSetting(String setting) {
		if (setting == null)
			return null;
		String[] parts = setting.split(",");
		try {
			double latitude = Double.parseDouble(parts[0].trim());
			double longitude = Double.parseDouble(parts[1].trim());
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
			return new BDLocation(time, latitude, longitude, 50f, part(parts, 2), part(parts, 3), part(parts, 4));
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static String part(String[] parts, int index) {
		return index < parts.length ? parts[index].trim() : "";
	}
}
