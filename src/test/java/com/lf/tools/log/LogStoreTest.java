package com.lf.tools.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fentalix.tool.ResourceUtil;
import com.velnemex.entrance.tools.push.TimeTickDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // until MMApplication compiles
public class LogStoreTest {

	private static File file(String name) throws Exception {
		Field field = LogStore.class.getDeclaredField(name);
		field.setAccessible(true);
		return (File) field.get(null);
	}

	@Test
	public void theFirstOpenIsRecordedOnceAndEachCopyRestoresTheOther() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		long before = System.currentTimeMillis();
		// WelcomeActivity at every start
		LogStore.syncRecords(app);
		long first = Long.parseLong(LogStore.formatTime(app, ""));
		assertTrue(first >= before - 1000 && first <= System.currentTimeMillis() + 1000);
		// what UserManager sends as first_open_app_time
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(first)),
				LogStore.formatTime(app, "yyyy-MM-dd HH:mm:ss"));

		File cache = file("cacheFile");
		File note = file("noteFile");
		String record = TimeTickDispatcher.readFile(note);
		assertEquals(first, new org.json.JSONObject(record).getLong("time"));

		cache.delete();
		LogStore.syncRecords(app);
		assertEquals(record, TimeTickDispatcher.readFile(cache));
		note.delete();
		LogStore.syncRecords(app);
		assertEquals(record, TimeTickDispatcher.readFile(note));
		assertEquals(String.valueOf(first), LogStore.formatTime(app, null));
	}

	@Test
	public void aMissingResourceNameIsReportedAndInstallsTheCrashHandler() {
		assertEquals(-1, ResourceUtil.getLayoutId(RuntimeEnvironment.getApplication(), "no_such_layout"));
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		assertTrue(handler instanceof CrashHandler);
		// a worker's crash is taken by the handler and does not end the app
		handler.uncaughtException(new Thread(), new IllegalStateException("worker"));
	}
}
