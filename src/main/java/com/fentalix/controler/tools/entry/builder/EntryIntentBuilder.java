/*
 * The constructor reads one task item from its JSON object and keeps the values for the getters,
 * and intent.parse reads the launch keys from the same object. Every field is read with an opt
 * call, so a missing key leaves an empty string or 0 instead of stopping the build.
 */
package com.fentalix.controler.tools.entry.builder;

import android.content.Context;

import com.fentalix.controler.tools.entry.ParseableIntent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A task item of the server (one element of a task group's "info"): its fields and the intent
 * that starts it (keys of ParseableIntent).
 */
public class EntryIntentBuilder {

	private String id;
	private String typeId;
	private String name;
	private String desc;
	private String sonMoney;
	private String zipPath;
	private int number;
	private String size;
	private String imageUrl;
	private String keywords;
	private String taskAlert;
	private int taskTime;
	private int dayInterval;
	private String taskCfg;
	private int status;
	private int level;
	/**
	 * Filled by the constructor's parse call; setIntent can replace it later, so getIntent returns
	 * whichever intent was set last.
	 */
	private ParseableIntent intent = new ParseableIntent();

	public EntryIntentBuilder(Context context, JSONObject json) throws JSONException {
		id = json.optString("id");
		typeId = json.optString("type_id");
		name = json.optString("name");
		desc = json.optString("desc");
		sonMoney = json.optString("son_money");
		zipPath = json.optString("zipPath");
		// optInt also converts a numeric string, so "5" and 5 both give 5; any other value gives
		// 0.
		number = json.optInt("number");
		size = json.optString("size");
		imageUrl = json.optString("image_url");
		keywords = json.optString("keywords");
		taskAlert = json.optString("task_alert");
		taskTime = json.optInt("task_time");
		dayInterval = json.optInt("day_interval");
		taskCfg = json.optString("task_cfg");
		status = json.optInt("status");
		level = json.optInt("level");
		// Read last, from the same object, so the item's own keys and the intent keys sit at one
		// JSON level.
		intent.parse(json);
	}

	public ParseableIntent getIntent() {
		return intent;
	}

	public void setIntent(ParseableIntent intent) {
		this.intent = intent;
	}

	public String getId() {
		return id;
	}

	public String getTypeId() {
		return typeId;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public String getSonMoney() {
		return sonMoney;
	}

	public String getZipPath() {
		return zipPath;
	}

	public int getNumber() {
		return number;
	}

	public String getSize() {
		return size;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getKeywords() {
		return keywords;
	}

	public String getTaskAlert() {
		return taskAlert;
	}

	/**
	 * In seconds.
	 */
	public int getTaskTime() {
		return taskTime;
	}

	public int getDayInterval() {
		return dayInterval;
	}

	public String getTaskCfg() {
		return taskCfg;
	}

	public int getStatus() {
		return status;
	}

	public int getLevel() {
		return level;
	}
}
