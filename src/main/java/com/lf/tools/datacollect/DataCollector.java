package com.lf.tools.datacollect;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Usage events. There is no collecting server, so each event is kept on the device: the
 * preferences "lf_datacollect" count how often each "module_id_event" (or "module_event")
 * happened.
 */
public final class DataCollector {

	private SharedPreferences store;

	private DataCollector(Context context) {
		store = context.getApplicationContext().getSharedPreferences("lf_datacollect",
				Context.MODE_PRIVATE);
	}

	/**
	 * The store lives in the preferences, so each call may hand out a new collector.
	 */
	public static DataCollector getInstance(Context context) {
		return new DataCollector(context);
	}

	public void logInfoEvent(String module, String id, String event) {
		record(module + "_" + id + "_" + event);
	}

	public void logEvent(String module, String id, String event) {
		record(module + "_" + id + "_" + event);
	}

	public void reportEvent(String module, String id, String event) {
		record(module + "_" + id + "_" + event);
	}

	public void reportEvent(String module, String event) {
		record(module + "_" + event);
	}

	public void onEvent(String module, String event) {
		record(module + "_" + event);
	}

	public void recordEvent(String module, String event) {
		record(module + "_" + event);
	}

	private void record(String name) {
		synchronized (DataCollector.class) {
			store.edit().putInt(name, store.getInt(name, 0) + 1).commit();
		}
	}
}
