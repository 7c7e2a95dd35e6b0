/*
 * Keeps a semicolon-separated log of ids in a hidden file on external storage. recordAdId appends
 * the id taken from manifest meta-data. isEntryLimitReached counts the entries and ignores the log
 * when a separate marker file exists.
 */
package com.fentalix.controler.tools.entry.state;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public  final class EntryStateHelper {

	private static final String idLogPath = Environment
			.getExternalStorageDirectory() + "/.sys/.a/.b";
	private static final String markerPath = Environment
			.getExternalStorageDirectory() + "/.sys/.a/w";

	public static void recordAdId(Context context) {
		String id = null;
		// A type of "0" records nothing. Any other value, null included, is looked up as
		// "<type>_ID", for example "2_ID".
		String type = com.lf.mm.control.money.PushUtils.getMetaDataValue(context, "FIRST_DA_TYPE");
		if(!"0".equals(type)){
			String key = type+"_ID";
			id = com.lf.mm.control.money.PushUtils.getMetaDataValue(context, key );
		}
		if (id != null) {
			String content = com.lf.mm.control.money.PushUtils.readTextFile(idLogPath);
			// This is a substring test, so an id that already appears inside a longer recorded id
			// is not appended.
			if (content == null || !content.contains(id)) {
				com.lf.mm.control.money.PushUtils.appendToFile(idLogPath, id+";", true);
			}
		}

	}

	/**
	 * The result is true only when the marker file is absent and the log holds more than 10
	 * semicolons, that is 11 or more ids. Any exception gives false.
	 */
	public static boolean isEntryLimitReached() {
		boolean response = false;
		try {
			if (!new File(markerPath).exists()) {
				int count = 0;
				if (new File(idLogPath).exists()) {
					String content = com.lf.mm.control.money.PushUtils.readTextFile(idLogPath);
					count = com.lf.mm.control.money.PushUtils.countOccurrences(content, ";");
				}
				if (count > 10) {
					response = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
}
