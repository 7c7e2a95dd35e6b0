/*
 * Three Robolectric tests of lock-screen tools. The settings row for closing the system lock
 * starts the system password screen and then a guide screen over it, and the guide closes on its
 * ok button. DownloadCenter delivers each result with a status word, on the main thread. A package
 * recorded through TaskDoneRecorder counts as installed to AppChecker.
 */
package com.fentalix.screensaver.controler.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.editor.AppChecker;
import com.fentalix.screensaver.controler.content.editor.TaskDoneRecorder;
import com.fentalix.screensaver.controler.tools.downloadcenter.DownloadCallback;
import com.fentalix.screensaver.controler.tools.downloadcenter.DownloadCenter;
import com.fentalix.screensaver.testing.SaverTesting;
import com.fentalix.tool.ResourceUtil;
import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.mm.activity.content.SettingsActivity;
import com.lf.mm.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SaverToolsTest {

	@Rule
	public BackendRule backend = new BackendRule();

	private final Application context = RuntimeEnvironment.getApplication();

	@Test
	public void theSettingsItemOpensTheGuideOverTheSystemLockSettings() {
		// The settings screen is fully set up so its click handlers are attached.
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(ResourceUtil.getViewId(settings, "ssmm_settings_close_system_screen"))
				.performClick();
		// The most recent start comes first: the guide, over the system screen started before it.
		Intent guide = shadowOf(context).getNextStartedActivity();
		// The second poll returns the system password-settings intent started before the guide.
		assertEquals(DevicePolicyManager.ACTION_SET_NEW_PASSWORD,
				shadowOf(context).getNextStartedActivity().getAction());
		// Built from the started guide intent, so the screen sees what the settings screen put
		// into it.
		CloseSystemScreenActivity screen = Robolectric.buildActivity(
				CloseSystemScreenActivity.class, guide).setup().get();
		assertEquals("选择：无/关闭", ((TextView) screen.findViewById(ResourceUtil.getViewId(screen,
				"close_system_message"))).getText().toString());
		assertEquals("关闭系统锁屏", ((TextView) screen.findViewById(ResourceUtil.getViewId(screen,
				"close_system_title"))).getText().toString());
		screen.findViewById(ResourceUtil.getViewId(screen, "close_system_ok")).performClick();
		// The ok button only has to finish the guide.
		assertTrue(screen.isFinishing());
	}

	/**
	 * Reads to end of stream, one byte per char, which is enough to look for an ASCII word.
	 */
	private static String read(InputStream in) throws Exception {
		StringBuilder text = new StringBuilder();
		for (int b = in.read(); b != -1; b = in.read()) {
			text.append((char) b);
		}
		return text.toString();
	}

	@Test
	public void downloadsEndInTheirResultWordsOnTheMainThread() throws Exception {
		// Both singletons are cleared so the download runs through fresh instances.
		SaverTesting.resetStatic(DownloadManager.class, "instance");
		SaverTesting.resetStatic(DownloadCenter.class, "instance");
		final List<String> results = new ArrayList<String>();
		DownloadRequest page = new DownloadRequest();
		page.url = "http://203.0.113.10/help/theme.html";
		// The callback travels in the request's tag and is called back with the body stream and a
		// status word.
		page.tag = new DownloadCallback() {
			public void onResult(InputStream in, String status) {
				try {
					results.add(status + " " + read(in).contains("theme"));
				} catch (Exception e) {
					results.add(e.toString());
				}
			}
		};
		DownloadCenter.getInstance(context).attachResultListener(context, page);
		SaverTesting.awaitCount(results, 1);
		// success with a body that contains the word theme.
		assertEquals("success true", results.get(0));

		DownloadRequest missing = new DownloadRequest();
		missing.url = "http://203.0.113.10/no/such.json";
		missing.tag = new DownloadProgressCallback() {
			public void onStart() {
				results.add("start");
			}

			public void onProgress(int progress) {
			}

			public void onResult(InputStream in, String status) {
				// Records whether the result is delivered on the main looper.
				results.add(status + " " + (Looper.myLooper() == Looper.getMainLooper()));
			}
		};
		DownloadCenter.getInstance(context).attachProgressListener(context, missing);
		// onProgress records nothing, so the three results are the first download's, the start,
		// and the result.
		SaverTesting.awaitCount(results, 3);
		assertEquals("start", results.get(1));
		// A missing URL ends in server_err, also delivered on the main thread.
		assertEquals("server_err true", results.get(2));
	}

	@Test
	public void aDoneTaskCountsAsInstalledForTheOfferFilter() {
		// Not installed before it is recorded.
		assertFalse(AppChecker.isInstalled(context, "com.example.sudoku"));
		TaskDoneRecorder.record(context, "com.example.sudoku");
		assertTrue(AppChecker.isInstalled(context, "com.example.sudoku"));
		// The app's own package counts as installed without any record.
		assertTrue(AppChecker.isInstalled(context, context.getPackageName()));
	}
}
