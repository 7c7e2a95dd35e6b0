/*
 * Keeps entry lists in a memory map backed by files. fetch downloads a list over its stored file,
 * and the download callback rereads that file, queues each entry's image and broadcasts.
 * getEntries serves a list from the map, or reads the file when the map has none. readList always
 * replaces the map's value, so the file read last decides what callers see, and the map is locked
 * for each get and put because the callback and the callers may run on different threads.
 */
package com.fentalix.controler.tools.entry;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.entry.match.Entry;
import com.lf.controler.tools.AsyncEventProcessor;
import com.lf.controler.tools.download.DownloadListener2;
import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Entry lists of the server (ids such as "1026", "1029", "1077"). A list is downloaded to
 * <dataDir>/.entrydata/<id> with the images of its entries; the last list that arrived stays
 * there for offline use. loadEntries broadcasts ACTION_ENTRIES_LOADED and request
 * ACTION_ENTRY_UPDATE, each with extra "uri" = the list id, once the list is read.
 */
public final class EntryManager {

	public static final String ACTION_ENTRIES_LOADED = "com.fentalix.controler.tools.entry.action_entries_loaded";
	public static final String ACTION_ENTRY_UPDATE = "com.fentalix.controler.tools.entry.action_entry_update";

	private static final String LIST_URL = "http://203.0.113.10/EntranceReturn/getEntry.json?id=";

	private static EntryManager instance;

	private Context context;
	/**
	 * Maps a list id to the entries last parsed for it; an empty list is stored as well when the
	 * file was missing or unreadable.
	 */
	private HashMap<String, List> lists = new HashMap<String, List>();

	private EntryManager(Context context) {
		// Uses the application context when there is one, so the singleton does not keep an
		// activity alive.
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
	}

	public static synchronized EntryManager getInstance(Context context) {
		if (instance == null) {
			instance = new EntryManager(context);
		}
		return instance;
	}

	public void loadEntries(String id) {
		fetch(id, ACTION_ENTRIES_LOADED);
	}

	public void request(String id) {
		fetch(id, ACTION_ENTRY_UPDATE);
	}

	/**
	 * The entries of a list, at most count of them (-1: all); an empty list before any load.
	 */
	public List getEntries(String id, int count) {
		List entries;
		synchronized (lists) {
			entries = lists.get(id);
		}
		if (entries == null) {
			entries = readList(id);
		}
		// Copies first, so the caller's list, or its subList view, never changes the cached one.
		// With five entries, count 3 gives the first three, count 0 an empty list and -1 all five.
		List result = new ArrayList(entries);
		if (count >= 0 && result.size() > count) {
			result = result.subList(0, count);
		}
		return result;
	}

	public void openEntry(Context context, Entry entry) {
		// Copied so that the flag below is not added to the entry's own intent.
		Intent intent = new Intent(entry.getIntent());
		// Needed when context is not an activity, since starting an activity from outside a task
		// requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	private File listFile(String id) {
		return new File(new StoragePaths().getDataDir(context) + "/.entrydata/" + id);
	}

	private void fetch(final String id, final String action) {
		DownloadRequest request = new DownloadRequest();
		request.id = id;
		request.name = "EntryManager_" + id;
		request.url = LIST_URL + id;
		request.path = listFile(id).getAbsolutePath();
		request.overwrite = true;
		DownloadManager.getInstance(context).download(request, new DownloadListener2() {
			public void onDownloadStart(DownloadRequest request) {
			}

			public void onDownloadRefresh(DownloadRequest request, int progress) {
			}

			public void onDownloadPause(DownloadRequest request) {
			}

			// The result code and body are not looked at; the list is reread from the file at
			// request.path, so the broadcast follows whatever file is there now.
			public void onDownloadOver(int code, DownloadRequest request, InputStream body) {
				List entries = readList(id);
				for (Object o : entries) {
					downloadImage((Entry) o);
				}
				Intent intent = new Intent(action);
				intent.putExtra("uri", id);
				context.sendBroadcast(intent);
			}
		});
	}

	/**
	 * Reads the stored list of id ({"status":"ok","data":[entry...]}); empty when there is none.
	 */
	private List readList(String id) {
		List entries = new ArrayList();
		File file = listFile(id);
		if (file.exists()) {
			try {
				InputStream in = new FileInputStream(file);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				in.close();
				JSONArray data = new JSONObject(out.toString("UTF-8")).optJSONArray("data");
				for (int i = 0; data != null && i < data.length(); i++) {
					JSONObject json = data.getJSONObject(i);
					String image = json.optString("image", "");
					// An entry without an image gets a null path, which makes getRealImage return
					// null; otherwise the path is the md5 of the image URL under .entrydata/.img.
					entries.add(new Entry(json, image.length() == 0 ? null : imageFile(image).getAbsolutePath()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		synchronized (lists) {
			lists.put(id, entries);
		}
		return entries;
	}

	private File imageFile(String url) {
		return new File(new StoragePaths().getDataDir(context) + "/.entrydata/.img/" + AsyncEventProcessor.md5(url));
	}

	/**
	 * Downloads the image of an entry once, on the calling (worker) thread.
	 */
	private void downloadImage(Entry entry) {
		// Only http and https URLs are fetched, and the file name is the same md5 key that
		// readList gives the entry, so the stored image ends up at its path.
		if (entry.getImage().startsWith("http")) {
			DownloadRequest request = new DownloadRequest();
			request.url = entry.getImage();
			request.path = imageFile(entry.getImage()).getAbsolutePath();
			DownloadManager.getInstance(context).execute(request, null);
		}
	}
}
