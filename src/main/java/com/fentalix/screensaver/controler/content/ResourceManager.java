/*
 * Holds the theme list behind a singleton and fills it on a worker thread. Asset zips are copied
 * and read first, then the stored folders, and the new list replaces the old one under the
 * object's lock. Installing runs the unpack, the check and the description write in that order on
 * its own thread, and only full success changes the current theme path. Broadcasts are posted to
 * the main looper after the work is done.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lf.mm.control.money.PushUtils;
import com.velnemex.entrance.tools.push.TimeTickDispatcher;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The lock-screen themes. loadResources stores the theme packages that ship as top-level asset
 * zips and reads every stored theme's description, then broadcasts "screensaver_assets_loaded".
 * installResource unpacks one theme, checks it, makes it the current one and broadcasts
 * "screen_set_finish", or "screen_set_err" when it fails. Both work off the main thread.
 */
public class ResourceManager {

	public static final String ACTION_LOADED = "screensaver_assets_loaded";
	public static final String ACTION_SET_FINISH = "screen_set_finish";
	public static final String ACTION_SET_ERR = "screen_set_err";

	private static ResourceManager instance;

	/**
	 * Empty until the first load finishes; each load swaps in a whole new list instead of changing
	 * this one.
	 */
	private List<CommonResource> resources = new ArrayList<CommonResource>();

	public static synchronized ResourceManager getInstance(Context context) {
		if (instance == null) {
			instance = new ResourceManager();
		}
		return instance;
	}

	public void loadResources(Context context) {
		// Only the application context reaches the thread, so a finished activity is not held.
		final Context appContext = context.getApplicationContext();
		new Thread() {
			@Override
			public void run() {
				List<CommonResource> loaded = new ArrayList<CommonResource>();
				storeAssetResources(appContext, loaded);
				// Runs after the assets, so a stored folder whose id already came from an asset
				// zip is skipped and the asset's description is the one kept.
				readStoredResources(loaded);
				// Uses the same lock as queryResources, so a query sees either the old list or the
				// new one, never one still being filled.
				synchronized (ResourceManager.this) {
					resources = loaded;
				}
				broadcast(appContext, ACTION_LOADED);
			}
		}.start();
	}

	/**
	 * The loaded themes whose resource type (the class of the theme) is classId.
	 */
	public synchronized List<CommonResource> queryResources(String classId) {
		List<CommonResource> result = new ArrayList<CommonResource>();
		for (CommonResource resource : resources) {
			// classId must not be null, as equals is called on it.
			if (classId.equals(resource.getResourceType())) {
				result.add(resource);
			}
		}
		return result;
	}

	public void installResource(final CommonResource resource, Context context) {
		final Context appContext = context.getApplicationContext();
		new Thread() {
			@Override
			public void run() {
				broadcast(appContext, install(appContext, resource) ? ACTION_SET_FINISH
						: ACTION_SET_ERR);
			}
		}.start();
	}

	static boolean install(Context context, CommonResource resource) {
		String installPath = ContentPaths.getInstallPath(resource);
		// Each failed step returns false and leaves the current theme path as it was.
		if (!new File(ContentPaths.getResourcePath(resource, context)).exists()) {
			return false;
		}
		if (!TimeTickDispatcher.installResource(context,
				ContentPaths.getResourcePath(resource, context), installPath, resource)) {
			return false;
		}
		if (!PushUtils.verifySecret(resource, installPath)) {
			// Only a failed check clears the unpacked folder; the other failures return without
			// deleting anything.
			PushUtils.deleteFilesMatching(context, installPath, null);
			return false;
		}
		// The description written beside the zip is the one readStoredResources finds, so the
		// theme is listed on later loads.
		if (!PushUtils.writeResourceXml(resource, ContentPaths.getResourceDir(resource)
				+ "description.xml")) {
			return false;
		}
		ContentPaths.setCurrentResourcePath(context, installPath);
		return true;
	}

	/**
	 * Copies each top-level asset "<id>.zip" to its stored place and reads the description.xml
	 * inside it.
	 */
	private static void storeAssetResources(Context context, List<CommonResource> loaded) {
		String[] names;
		try {
			names = context.getAssets().list("");
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		if (names == null) {
			return;
		}
		for (String name : names) {
			if (!name.endsWith(".zip")) {
				continue;
			}
			CommonResource probe = new CommonResource();
			// Drops ".zip": "night.zip" gives the id "night" and the stored path
			// <base>/resources/night/night.zip.
			probe.setResourceId(name.substring(0, name.length() - 4));
			String zipPath = ContentPaths.getResourcePath(probe, context);
			try {
				PushUtils.writeStreamToFile(ContentPaths.getResourceDir(probe), zipPath,
						new BufferedInputStream(context.getAssets().open(name)));
				// null when the zip holds no description.xml; the copied zip then stays on disk,
				// but the theme is not listed.
				CommonResource resource = readZipDescription(zipPath, probe.getResourceId());
				if (resource != null) {
					resource.setIsAssets(true);
					loaded.add(resource);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static CommonResource readZipDescription(String zipPath, String id)
			throws IOException {
		ZipFile zip = new ZipFile(zipPath);
		try {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				// endsWith also matches a description.xml inside a subfolder; the first match in
				// entry order is used.
				if (entry.getName().endsWith("description.xml")) {
					InputStream in = zip.getInputStream(entry);
					try {
						return PushUtils.parseCommonResource(in, id);
					} finally {
						in.close();
					}
				}
			}
			return null;
		} finally {
			zip.close();
		}
	}

	/**
	 * Adds the stored themes that have a description.xml beside their zip.
	 */
	private static void readStoredResources(List<CommonResource> loaded) {
		File[] dirs = new File(ContentPaths.getBasePath() + "/resources").listFiles();
		// null when the resources folder does not exist yet or cannot be read.
		if (dirs == null) {
			return;
		}
		for (File dir : dirs) {
			File description = new File(dir, "description.xml");
			if (!description.exists() || find(loaded, dir.getName()) != null) {
				continue;
			}
			try {
				InputStream in = new FileInputStream(description);
				try {
					CommonResource resource = PushUtils.parseCommonResource(in, dir.getName());
					if (resource != null) {
						loaded.add(resource);
					}
				} finally {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static CommonResource find(List<CommonResource> list, String id) {
		for (CommonResource resource : list) {
			if (id.equals(resource.getResourceId())) {
				return resource;
			}
		}
		return null;
	}

	private void broadcast(final Context context, final String action) {
		// The broadcast is sent from the main thread, whatever thread calls this.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				context.sendBroadcast(new Intent(action));
			}
		});
	}
}
