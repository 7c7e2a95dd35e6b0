package com.lf.mm.control.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's location from the Baidu client. Entries wait for a fix: a fix, or 5.5 s without
 * one (StaleEntryRemover), calls their expire() once.
 */
public final class LocationManager implements BDLocationListener {

	private static LocationManager instance;

	final List entries = new ArrayList();
	private final LocationClient client;
	private final Handler handler;
	private LocationInfo location;

	private LocationManager(Context context) {
		client = new LocationClient(context.getApplicationContext());
		client.registerLocationListener(this);
		handler = new Handler(Looper.getMainLooper());
	}

	public static synchronized LocationManager getInstance(Context context) {
		if (instance == null)
			instance = new LocationManager(context);
		return instance;
	}

	/** The last fix, or null before the first one. */
	public final LocationInfo getLocation() {
		return location;
	}

	public final void setEntry(TimedEntry entry) {
		synchronized (entries) {
			entries.add(entry);
		}
		// A little over 5.5 s, so that the entry is older than that when the remover runs.
		handler.postDelayed(new StaleEntryRemover(this), 5600);
	}

	public final void start() {
		if (client.isStarted())
			client.requestLocation();
		else
			client.start();
	}

	final void removeEntry(TimedEntry entry) {
		synchronized (entries) {
			entries.remove(entry);
		}
	}

	@Override
	public final void onReceiveLocation(BDLocation bdLocation) {
		if (bdLocation == null)
			return;
		location = new LocationInfo(this, bdLocation, (byte) 0);
		List waiting;
		synchronized (entries) {
			waiting = new ArrayList(entries);
			entries.clear();
		}
		for (Object entry : waiting)
			((TimedEntry) entry).expire();
	}
}
