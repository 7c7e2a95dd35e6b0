/*
 * Persists a set of package names as a JSON array in pkg_record.json under the StoragePaths base
 * directory, and keeps it in memory after the first getInstance call. The file is read once.
 * addPackage and addPackages append names that are not yet present and rewrite the whole file
 * whenever something is added. A missing or unparsable file starts an empty array.
 */
package com.lf.dbutil.tool.app;

import android.content.Context;

import com.velnemex.entrance.tools.push.TimeTickDispatcher;
import com.lf.mm.storage.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class PackageRecord {
	
	private static PackageRecord instance;
	private File recordFile;
	private JSONArray records;

	private PackageRecord(Context context) {
		StoragePaths sp = new StoragePaths();
		recordFile = new File(sp.getBasePath(), "pkg_record.json");
		if (recordFile.exists()) {
			try {
				records = new JSONArray(TimeTickDispatcher.readFile(recordFile));
			} catch (Exception exception) {
				records = new JSONArray();
				exception.printStackTrace();
			}
		} else {
			records = new JSONArray();
		}
	}

	public static PackageRecord getInstance(Context context) {
		if (instance == null) {
			instance = new PackageRecord(context);
		}
		return instance;
	}

	public List getPackageNames() {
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
	
	/**
	 * Scans linearly for a duplicate; on a read error the name is treated as new and the scan
	 * stops.
	 */
	public void addPackage(String packageName) {
		int count = records.length();
		boolean addable = true;
		for(int i = 0; i < count; ++i) {
			try {
				if(records.get(i).equals(packageName)) {
					addable = false;
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				addable = true;
				break;
			}
		}
		
		if(addable) {
			records.put(packageName);
		
			try {
				// Creates the base directory so that the first write succeeds when nothing has
				// been stored yet.
				recordFile.getParentFile().mkdirs();
			
				TimeTickDispatcher.writeFile(records.toString(), recordFile, false);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Each name is checked only against the stored records, not against earlier names in the same
	 * list, so a name repeated inside packageNames is added twice.
	 */
	public void addPackages(List packageNames) {
		List addablePackages = new ArrayList();
		
		for(String thisPackageName: (List<String>)packageNames) {
			int count = records.length();
			boolean addable = true;
			for(int i = 0; i < count; ++i) {
				try {
					if(records.getString(i).equals(thisPackageName)) {
						addable = false;
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					addable = true;
					break;
				}
			}
			
			if(addable)
				addablePackages.add(thisPackageName);
		}
		
		// The file is rewritten once per batch, and only when at least one new name was found.
		if(addablePackages.size() > 0) {
			for(String pkgName: (List<String>)addablePackages) {
				records.put(pkgName);
			}
			
			try {
				TimeTickDispatcher.writeFile(records.toString(), recordFile, false);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
