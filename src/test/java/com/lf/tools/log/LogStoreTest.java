/*
 * Checks that LogStore keeps a first-open time in two files and that syncRecords rebuilds
 * whichever copy is missing from the other. formatTime gives raw milliseconds for an empty or null
 * pattern and a formatted date otherwise. A second test drives the volume screenshot receiver with
 * a one-step rise.
 */
package com.lf.tools.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.velnemex.entrance.tools.push.TimeTickDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LogStoreTest {

	/**
	 * Reads a private static File field of LogStore by name. field.get(null) works only because
	 * the field is static, and a renamed field throws NoSuchFieldException.
	 */
	private static File file(String name) throws Exception {
		Field field = LogStore.class.getDeclaredField(name);
		field.setAccessible(true);
		return (File) field.get(null);
	}

	@Test
	public void theFirstOpenIsRecordedOnceAndEachCopyRestoresTheOther() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// WelcomeActivity at every start (an earlier start in this process may have made the record)
		LogStore.syncRecords(app);
		// With an empty pattern, formatTime returns the epoch milliseconds as a decimal string.
		long first = Long.parseLong(LogStore.formatTime(app, ""));
		// The stored time must be positive and not in the future.
		assertTrue(first > 0 && first <= System.currentTimeMillis());
		// what UserManager sends as first_open_app_time
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(first)),
				LogStore.formatTime(app, "yyyy-MM-dd HH:mm:ss"));

		File cache = file("cacheFile");
		File note = file("noteFile");
		// Each copy holds JSON whose "time" member equals the value formatTime reports.
		String record = TimeTickDispatcher.readFile(note);
		assertEquals(first, new org.json.JSONObject(record).getLong("time"));

		cache.delete();
		LogStore.syncRecords(app);
		// With cacheFile deleted, syncRecords rewrites it with exactly the note's text.
		assertEquals(record, TimeTickDispatcher.readFile(cache));
		note.delete();
		LogStore.syncRecords(app);
		// The reverse direction: a deleted noteFile is rebuilt from the cache.
		assertEquals(record, TimeTickDispatcher.readFile(note));
		// After both restores, a null pattern still returns the first time, so a rebuild never
		// replaces it with a new one.
		assertEquals(String.valueOf(first), LogStore.formatTime(app, null));
	}

	@Test
	public void theScreenshotReceiverTakesAVolumeRise() {
		// There is no assertion: the test passes when onReceive returns without throwing for a
		// rise from 3 to 4.
		new VolumeScreenshotReceiver().onReceive(RuntimeEnvironment.getApplication(),
				new android.content.Intent("android.media.VOLUME_CHANGED_ACTION")
						.putExtra("android.media.EXTRA_PREV_VOLUME_STREAM_VALUE", 3)
						.putExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", 4));
	}
}
