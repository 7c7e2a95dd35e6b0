package com.lf.mm.control.task.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One of the user's task records at a third-party platform (getOtherTask.json): the platform that
 * served it, the app's package, the step's status ("10" = the download step is done) and the time
 * of that step, "yyyy-MM-dd HH:mm:ss".
 */
public final class TaskInfo2 {
	private String platform;
	private String packageName;
	private String status;
	private String date;

	public TaskInfo2(JSONObject json) throws JSONException {
		platform = json.getString("platform");
		packageName = json.getString("package_name");
		status = json.optString("status", "");
		date = json.optString("date", "");
	}

	public final String getPlatform() {
		return platform;
	}

	public final String getProvider() {
		return platform;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final String getStatus() {
		return status;
	}

	public final String getDate() {
		return date;
	}
}
