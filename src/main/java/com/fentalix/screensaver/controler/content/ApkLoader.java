/*
 * Scans the APK folder and keeps one DexClassLoader per .apk file name in a static map, with the
 * app's class loader as parent and the optimised dex in the private apk_dex folder.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the plugin APKs kept in ContentPaths.getApkDir: one class loader per APK, by file name.
 */
public class ApkLoader {

	private static Map<String, ClassLoader> loaders = new HashMap<String, ClassLoader>();

	public static synchronized void loadAll(Context context) {
		File[] files = new File(ContentPaths.getApkDir(context)).listFiles();
		if (files == null) {
			return;
		}
		String optimized = context.getDir("apk_dex", Context.MODE_PRIVATE).getAbsolutePath();
		for (File file : files) {
			// A name already in the map is skipped, so a file replaced under the same name keeps
			// its first loader for as long as the process lives.
			if (file.getName().endsWith(".apk") && !loaders.containsKey(file.getName())) {
				loaders.put(file.getName(), new DexClassLoader(file.getAbsolutePath(), optimized,
						null, context.getClassLoader()));
			}
		}
	}

}
