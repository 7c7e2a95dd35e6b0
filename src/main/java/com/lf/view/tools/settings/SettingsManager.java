package com.lf.view.tools.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Store of the setting values, the preferences "settings". A change is broadcast as
 * "action_settings_refresh" with the key in "key_settings_refresh", so that every row showing that
 * key reloads it.
 */
public class SettingsManager {

	private Context context;
	private SharedPreferences preferences;

	private SettingsManager(Context context) {
		this.context = context.getApplicationContext();
		preferences = this.context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	/**
	 * The store lives in the preferences, so each call may hand out a new manager.
	 */
	public static SettingsManager getInstance(Context context) {
		return new SettingsManager(context);
	}

	/**
	 * A setting never stored reads as false.
	 */
	public boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	void setBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
		Intent intent = new Intent("action_settings_refresh");
		intent.putExtra("key_settings_refresh", key);
		context.sendBroadcast(intent);
	}
}
