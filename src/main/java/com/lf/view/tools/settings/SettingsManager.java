package com.lf.view.tools.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fentalix.tool.ResourceUtil;
import com.lf.mm.control.money.PushUtils;

import java.util.HashMap;

/**
 * Store of the setting values, the preferences "settings". A change is broadcast as
 * "action_settings_refresh" with the key in "key_settings_refresh", so that every row showing that
 * key reloads it.
 */
public class SettingsManager {

	private Context context;
	private SharedPreferences preferences;
	private HashMap settings;

	private SettingsManager(Context context) {
		this.context = context.getApplicationContext();
		preferences = this.context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		settings = PushUtils.parseSettings(this.context, this.context.getResources().getXml(
				ResourceUtil.getXmlId(this.context, "ssmm_settings")));
	}

	/**
	 * The store lives in the preferences, so each call may hand out a new manager.
	 */
	public static SettingsManager getInstance(Context context) {
		return new SettingsManager(context);
	}

	/**
	 * A setting never stored reads as its default in xml/ssmm_settings, else as false.
	 */
	public boolean getBoolean(String key) {
		BooleanSetting setting = (BooleanSetting) settings.get(key);
		return preferences.getBoolean(key, setting != null && setting.getDefaultValue());
	}

	void setBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
		Intent intent = new Intent("action_settings_refresh");
		intent.putExtra("key_settings_refresh", key);
		context.sendBroadcast(intent);
	}
}
