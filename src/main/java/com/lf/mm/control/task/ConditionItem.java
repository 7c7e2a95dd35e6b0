package com.lf.mm.control.task;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @文件描述 单个完成条件及其完成状态
 */
final class ConditionItem {

	private String obj;
	/**
	 * Status 0 means unmet and 1 means met; any other value counts as unmet.
	 */
	private int status;

	/**
	 * New items always start with status 0.
	 */
	public ConditionItem(String obj, int status) {

		this.obj = obj;
		this.status = 0;
	}

	/**
	 * Throws if "obj" or "status" is missing.
	 */
	public ConditionItem(JSONObject data) throws JSONException {

		obj = data.getString("obj");
		status = data.getInt("status");
	}

	public final String getObj() {
		return obj;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final int getStatus() {
		return status;
	}

	public final JSONObject toJson() throws JSONException {

		JSONObject json = new JSONObject();
		json.put("obj", obj);
		json.put("status", status);
		return json;
	}
}
