package com.fentalix.controler.tools.entry;

import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * An Intent read from the JSON of an entry or a task item: keys matchs (the matcher name),
 * packages, classes, action, data and extra (an object of string extras).
 */
public class ParseableIntent extends Intent {

	private String match;

	public ParseableIntent() {
	}

	public String getMatch() {
		return match;
	}

	public void parse(JSONObject json) {
		match = json.optString("matchs", "");
		String packages = json.optString("packages", "");
		String classes = json.optString("classes", "");
		if (packages.length() > 0) {
			setPackage(packages);
			if (classes.length() > 0) {
				setClassName(packages, classes);
			}
		}
		if (json.optString("action", "").length() > 0) {
			setAction(json.optString("action"));
		}
		if (json.optString("data", "").length() > 0) {
			setData(Uri.parse(json.optString("data")));
		}
		JSONObject extra = json.optJSONObject("extra");
		if (extra != null) {
			Iterator keys = extra.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				putExtra(key, extra.optString(key));
			}
		}
	}
}
