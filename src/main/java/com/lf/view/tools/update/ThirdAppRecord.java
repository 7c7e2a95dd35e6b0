/*
 * Remembers which ids are done by storing each id both in the third_jh_app shared preferences and
 * in a JSON file under PushUtils.getExtendDir. An id counts as done if either store has it. The
 * file and its parsed JSON are loaded lazily and then cached in static fields.
 */
package com.lf.view.tools.update;

import android.content.Context;

import com.velnemex.entrance.tools.push.TimeTickDispatcher;
import com.lf.mm.control.money.PushUtils;

import java.io.File;

import org.json.JSONObject;

public class ThirdAppRecord {

	private static JSONObject noteJson;
	private static File noteFile;

	/**
	 * Parses the file only once per process; an empty, missing or unparsable file gives an empty
	 * JSON object.
	 */
	private static void ensureLoaded(Context context) {
		if (noteFile == null) {
			noteFile = new File(PushUtils.getExtendDir(context) + File.separator + ".task_jh.note");
		}
		noteFile.getParentFile().mkdirs();
		if (noteJson == null) {
			if (noteFile.length() > 0) {
				try {
					noteJson = new JSONObject(TimeTickDispatcher.readFile(noteFile));
				} catch (Exception e) {
					noteJson = new JSONObject();
				}
			} else {
				noteJson = new JSONObject();
			}
		}
	}

	public static void markDone(Context context, String id) {
		ensureLoaded(context);
		// commit writes the preference entry before the file is touched, so that entry stands even
		// if the file write below fails.
		context.getSharedPreferences("third_jh_app", Context.MODE_PRIVATE).edit().putString(id, "").commit();
		try {
			noteJson.put(id, "");
			// The whole cached JSON is rewritten to the file, and any failure is only printed.
			TimeTickDispatcher.writeFile(noteJson.toString(), noteFile, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isDone(Context context, String id) {
		ensureLoaded(context);
		return context.getSharedPreferences("third_jh_app", Context.MODE_PRIVATE).contains(id) || noteJson.has(id);
	}

}
