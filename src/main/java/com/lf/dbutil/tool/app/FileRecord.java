/*
 * Keeps a one-time snapshot of the names of the top-level entries on external storage, stored as a
 * JSON array in file_record.json under the StoragePaths base directory. The first construction
 * either reads that file or, if it is absent, lists external storage and writes the names out.
 * getFileNames then copies the array into a list of strings.
 */
package com.lf.dbutil.tool.app;

import android.content.Context;
import android.os.Environment;

import com.velnemex.entrance.tools.push.TimeTickDispatcher;
import com.lf.mm.storage.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class FileRecord {
	
	private static FileRecord instance;
	private File recordFile;
	private JSONArray records;

	private FileRecord(Context context) {
		StoragePaths sp = new StoragePaths();
		recordFile = new File(sp.getBasePath(), "file_record.json");
		if (recordFile.exists()) {
			try {
				records = new JSONArray(TimeTickDispatcher.readFile(recordFile));
			} catch (Exception exception) {
				// A corrupt or unreadable file falls back to an empty record, and the file is not
				// rewritten.
				records = new JSONArray();
				exception.printStackTrace();
			}
		} else {
			records = new JSONArray();
			
			File fl = Environment.getExternalStorageDirectory();
			if (fl == null) {
				// Without a storage directory or a listing, records stays empty and no file is
				// written, so the next process start tries again.
				return;
			}
			
			File fls[] = fl.listFiles();
			if(fls == null) {
				return;
			}
			
			for(File f: fls) {
				records.put(f.getName());
			}
			
			recordFile.getParentFile().mkdirs();
			
			try {
				TimeTickDispatcher.writeFile(records.toString(), recordFile, false);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static FileRecord getInstance(Context context) {
		if (instance == null) {
			instance = new FileRecord(context);
		}
		return instance;
	}

	public List getFileNames() {
		List list = new ArrayList();
		int count = records.length();
		for (int i = 0; i < count; i++) {
			try {
				list.add(records.getString(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return list;
	}
}
