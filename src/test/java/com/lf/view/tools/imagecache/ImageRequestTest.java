/*
 * Checks that image requests load from http, from a local file, from assets, or from nothing, and
 * deliver their results to callbacks on the main thread. It also checks that an http image is
 * downloaded once and then served from its cache file. The backend rule's server logs requests,
 * and imageRequests() counts the image downloads among them. await() polls while running the main
 * looper so posted callbacks arrive.
 */
package com.lf.view.tools.imagecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.lf.mm.control.money.PushUtils;
import com.lf.mm.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageRequestTest {

	@Rule
	public BackendRule backend = new BackendRule();

	private final Application context = RuntimeEnvironment.getApplication();

	/** Bitmaps and keys as the callbacks get them, on the main thread. */
	static class Loaded implements ImageLoadCallback {
		/**
		 * The two lists grow together, so index i of each belongs to the same callback.
		 */
		final List<Object> keys = new ArrayList<Object>();
		final List<Bitmap> bitmaps = new ArrayList<Bitmap>();

		public void onImageLoaded(Bitmap bitmap, Object key) {
			// Fails the load when a callback runs off the main thread.
			assertEquals(Looper.getMainLooper(), Looper.myLooper());
			bitmaps.add(bitmap);
			keys.add(key);
		}
	}

	/**
	 * Up to 250 rounds of 20 ms, about five seconds, idling the main looper each round. The final
	 * check is exact, so an extra callback fails too.
	 */
	private static void await(List<?> list, int size) throws InterruptedException {
		for (int i = 0; i < 250 && list.size() < size; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(size, list.size());
	}

	private int imageRequests() {
		int n = 0;
		for (String r : backend.server().getRequests()) {
			// Counts only GETs for the image path, leaving other backend traffic out.
			n += r.startsWith("GET 203.0.113.10/img/") ? 1 : 0;
		}
		return n;
	}

	@Test
	public void loadsHttpFileAndAssetImagesAndCachesTheHttpOne() throws Exception {
		String dir = new File(context.getFilesDir(), "images").getPath();
		String url = "http://203.0.113.10/img/icon_a.png";
		ImageRequestFactory factory = ImageRequestFactory.getInstance(context);
		Loaded loaded = new Loaded();
		// The tag "a" comes back as the callback's key.
		factory.load(url, dir).setTag("a").setSize(20, 20).start(loaded);
		await(loaded.keys, 1);
		assertNotNull(loaded.bitmaps.get(0));
		assertEquals("a", loaded.keys.get(0));
		// Uses the same helper with the url and the directory plus "/" to find the cache file. A
		// non-zero length shows the download was written.
		String cached = PushUtils.buildFilePath(url, null, dir + "/");
		assertTrue(new File(cached).length() > 0);

		factory.load(url, dir).key("again").into(loaded);
		factory.load(cached, dir).callback(loaded);
		factory.load("assets/guide_1.png", dir).setCallback(loaded);
		// Each load registers the same callback through a different setter name.
		factory.load("", dir).listener(loaded); // no source: no bitmap
		await(loaded.keys, 5);
		// Still one download: the second http load of the same url was served from cache.
		assertEquals(1, imageRequests());
		assertTrue(loaded.keys.contains("again"));
		for (int i = 1; i < 5; i++) {
			// For callbacks 1 to 4, the bitmap is null exactly when the key is the empty string.
			// The key text is the failure message.
			assertEquals(loaded.keys.get(i).toString(), "".equals(loaded.keys.get(i)), loaded.bitmaps.get(i) == null);
		}
	}

	@Test
	public void myImageViewShowsTheImageAndReusesItForTheSameActivity() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		MyImageView first = new MyImageView(activity);
		first.loadImage("http://203.0.113.10/img/icon_b.png");
		// Same polling as await, but it waits for the view's drawable.
		for (int i = 0; i < 250 && first.getDrawable() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(first.getDrawable());
		MyImageView second = new MyImageView(activity);
		second.loadImage("http://203.0.113.10/img/icon_b.png");
		// Checked without idling, so the second view of the same activity got the bitmap
		// synchronously.
		assertNotNull(second.getDrawable()); // from the cache at once
		assertEquals(1, imageRequests());
		// A fresh view shows nothing until loadImage is called.
		assertNull(new MyImageView(activity).getDrawable());
	}
}
