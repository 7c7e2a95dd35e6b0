/*
 * Singleton that keeps a JSON record of performed tasks in do_record.json under the extend
 * directory. The record is loaded once at construction and written out whole after each addition.
 * Entries are grouped in arrays keyed by a platform code derived from the type label.
 */
package com.lf.mm.control.task.tool;

import android.content.Context;

import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.task.model.TaskItem;
import com.velnemex.entrance.tools.push.TimeTickDispatcher;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TaskRecord {
	private static TaskRecord instance;
	private JSONObject record;
	private File recordFile;
	private Context context;

	private TaskRecord(Context context) {
		this.context = context;
		this.recordFile = new File(PushUtils.getExtendDir(this.context), "do_record.json");
		// A missing or unparsable file starts an empty record, so the next write replaces the old
		// contents.
		if (recordFile.exists()) {
			try {
				record = new JSONObject(TimeTickDispatcher.readFile(recordFile));
			} catch (Exception e) {
				record = new JSONObject();
				e.printStackTrace();
			}
		} else {
			record = new JSONObject();
		}
	}

	public static TaskRecord getInstance(Context context) {
		if (instance == null) {
			instance = new TaskRecord(context);
		}
		return instance;
	}

	public final void recordTask(String type, TaskItem item) {
		// Unknown type labels fall back to "deft"; each of the four known labels maps to its own
		// key.
		String platform = "deft";
		if ("点乐".equals(type)) {
			platform = "dianle";
		} else if ("三有".equals(type)) {
			platform = "um";
		} else if ("自家".equals(type)) {
			platform = "home";
		} else if ("万普".equals(type)) {
			platform = "waps";
		}
		TaskRecordEntry entry = new TaskRecordEntry(this, item);
		try {
			JSONObject record = new JSONObject();
			record.put("id", entry.getId());
			record.put("type", entry.getType());
			record.put("name", entry.getName());
			record.put("pkgName", entry.getPkgName());
			if (this.record.has(platform)) {
				JSONArray arr = this.record.getJSONArray(platform);
				boolean needAdd = true;
				for (int i = 0, len = arr.length(); i < len; i++) {
					// Duplicates are found by comparing serialized text, so an entry whose four
					// fields are already present is not added again. The file is rewritten only
					// when something was added.
					if (arr.getJSONObject(i).toString().equals(record.toString())) {
						needAdd = false;
						break;
					}
				}
				if (needAdd) {
					arr.put(record);
					this.record.put(platform, arr);
					TimeTickDispatcher.writeFile(this.record.toString(), recordFile, false);
				}
			} else {
				JSONArray arr = new JSONArray();
				arr.put(record);
				this.record.put(platform, arr);
				TimeTickDispatcher.writeFile(this.record.toString(), recordFile, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
