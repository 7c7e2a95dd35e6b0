/*
 * Keeps one timestamp as JSON with a "time" key in milliseconds. There are two copies, one in
 * app-private files and one under shared storage, and it is returned as raw milliseconds or a
 * formatted string. formatTime resolves the paths, reads the record and, if neither copy parses,
 * calls syncRecords to create or mirror it before reading again. The file fields are static and
 * set once by initFiles, which must run before readRecord touches them. The size and getter
 * members are separate from the record.
 */
package com.lf.tools.log;

import android.content.Context;
import android.os.Environment;

import com.velnemex.entrance.tools.push.TimeTickDispatcher;
import com.lf.controler.tools.SaveTime;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.storage.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LogStore {
	public float width;
	public float height;
	long lastChangeTime;
	private static File cacheFile;
	private static File noteFile;

	public LogStore() {
		width = 400;
		height = 480;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	static public String formatTime(Context ctx, String format) {
		initFiles(ctx);
		JSONObject jo = readRecord();
		if (jo == null) {
			syncRecords(ctx);
			jo = readRecord();
			long ts;
			if (jo != null) {
				try {
					// If the key is missing, the current SaveTime value is used for this call only
					// and is not written back.
					ts = jo.getLong("time");
				} catch (JSONException e) {
					e.printStackTrace();
					ts = SaveTime.getInstance(ctx).getCurrentTime();
				}
			} else {
				ts = SaveTime.getInstance(ctx).getCurrentTime();
			}
			// A null or empty pattern returns the plain millisecond count as decimal text; any
			// other pattern goes through PushUtils.formatDate.
			if (format == null || "".equals(format))
				return ts + "";
			return PushUtils.formatDate(new Date(ts), format);
		}

		long ts;
		try {
			ts = jo.getLong("time");
		} catch (JSONException e) {
			e.printStackTrace();
			ts = SaveTime.getInstance(ctx).getCurrentTime();
		}
		if (format == null || "".equals(format))
			return ts + "";
		return PushUtils.formatDate(new Date(ts), format);
	}

	public static void syncRecords(Context ctx) {
		initFiles(ctx);
		// File.length is 0 for missing files, so a new record is written only when both copies are
		// absent or empty.
		if (cacheFile.length() == 0 && noteFile.length() == 0) {
			JSONObject jo = new JSONObject();
			try {
				long time = SaveTime.getInstance(ctx).getCurrentTime();

				jo.put("time", time);
				String str = jo.toString();
				TimeTickDispatcher.writeFile(str, cacheFile, false);
				TimeTickDispatcher.writeFile(str, noteFile, false);
			} catch (Exception e) {
				e.printStackTrace();
				// Deleting both copies leaves no half-written pair, so the next call sees two
				// empty files and writes again.
				cacheFile.delete();
				noteFile.delete();
			}
		} else {
			// A missing copy is restored from the one that exists. When both exist they are left
			// as they are, even if their contents differ.
			if (cacheFile.exists() && !noteFile.exists()) {
				PushUtils.copyFile(cacheFile.getAbsolutePath(),
						noteFile.getAbsolutePath());
			}
			if (!cacheFile.exists() && noteFile.exists()) {
				PushUtils.copyFile(noteFile.getAbsolutePath(),
						cacheFile.getAbsolutePath());
			}
		}
	}

	private static void initFiles(Context ctx) {
		if (noteFile == null) {
			File oldNoteFile = new File(
					Environment.getExternalStorageDirectory() + "/.mm",
					"data_record");
			StoragePaths paths = new StoragePaths();
			File newNoteFile = new File(paths.getBasePath()
					+ "/.user_record/note/data_record.note");
			// This is a one-time migration from the old shared location, done only while the new
			// path is still absent. If copying fails, the new path is still adopted.
			if (oldNoteFile.exists() && (!newNoteFile.exists())) {
				try {
					String from = TimeTickDispatcher.readFile(oldNoteFile);
					TimeTickDispatcher.writeFile(from, newNoteFile, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			noteFile = newNoteFile;
		}
		if (cacheFile == null) {
			cacheFile = new File(ctx.getFilesDir() + "/mm", "data_record");
		}
	}

	static private JSONObject readRecord() {
		String json = null;
		// The shared-storage copy wins. The private copy is read only when the shared one is
		// empty, missing or fails to read. The method returns null if neither yields valid JSON.
		if (noteFile.length() > 0) {
			try {
				json = TimeTickDispatcher.readFile(noteFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (json == null && cacheFile.length() > 0) {
			try {
				json = TimeTickDispatcher.readFile(cacheFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		JSONObject jo = null;
		if (json != null) {
			try {
				jo = new JSONObject(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jo;
	}

	public String getDescription() {
		return null;
	}

	public int getLevel() {
		return 0;
	}

	public String getTag() {
		return null;
	}
}
