package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.os.Environment;

/**
 * Paths of the screen saver's files. Everything but the plugin APKs sits under one folder on
 * external storage: the stored themes (resources/<id>/<id>.zip with its description.xml), the
 * installed theme of each (resources/<id>/theme/) and the assembly folders. The plugin APKs stay in
 * the app's private storage, where no other app can write.
 */
public class ContentPaths {

	private static final String PREFS = "screensaver_paths";
	private static final String KEY_CURRENT = "current_resource_path";

	public static String getBasePath() {
		return Environment.getExternalStorageDirectory() + "/.doubi/screensaver";
	}

	public static String getApkDir(Context context) {
		return context.getDir("apk", Context.MODE_PRIVATE).getAbsolutePath();
	}

	/**
	 * The stored package of a theme: <base>/resources/<id>/<id>.zip.
	 */
	public static String getResourcePath(CommonResource resource, Context context) {
		return getResourceDir(resource) + resource.getResourceId() + ".zip";
	}

	public static String getResourceDir(CommonResource resource) {
		return getBasePath() + "/resources/" + resource.getResourceId() + "/";
	}

	/**
	 * The folder that a theme is unpacked into when it is installed.
	 */
	public static String getInstallPath(CommonResource resource) {
		return getResourceDir(resource) + "theme/";
	}

	/**
	 * The folder of the theme in use, or "" when none is installed yet.
	 */
	public static String getCurrentResourcePath(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CURRENT, "");
	}

	static void setCurrentResourcePath(Context context, String path) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString(KEY_CURRENT, path).commit();
	}
}
