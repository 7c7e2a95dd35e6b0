package com.fentalix.controler.tools.params;

import org.json.JSONObject;

/**
 * The app's section of the remote config that AppParamsManager loads.
 */
public class AppConfig {

	private JSONObject json;

	public AppConfig(AppParamsManager manager) {
	}

	public void parse(JSONObject json) {
		this.json = json;
	}

	/**
	 * The object under name, or null when the config has none.
	 */
	public JSONObject getJson(String name) {
		return json == null ? null : json.optJSONObject(name);
	}

	public JSONObject getJsonObject(String name) {
		return getJson(name);
	}
}
