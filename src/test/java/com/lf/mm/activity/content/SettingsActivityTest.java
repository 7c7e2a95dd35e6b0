/*
 * Checks the settings screen's rows and its update check against the backend. The screen is built
 * in a field initialiser, so JUnit's new instance per test gives each test a fresh one; click
 * presses a view found by resource name, and await polls a condition with main-looper draining
 * because the update answer and the download arrive later. openUpdateDialog presses the version
 * row and waits for the update dialog. The tests cover the system-screen intents, downloading and
 * installing, opening an app store when one resolves, and the toast when the server's version
 * equals the app's.
 */
package com.lf.mm.activity.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentalix.screensaver.controler.tools.CloseSystemScreenActivity;
import com.fentalix.tool.ResourceUtil;
import com.lf.mm.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Rule
	public BackendRule backend = new BackendRule();

	private SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup()
			.get();

	private void click(String id) {
		activity.findViewById(ResourceUtil.getViewId(activity, id)).performClick();
	}

	/**
	 * Up to 250 rounds of 20 ms, about 5 seconds, then returns quietly; the caller's assertions
	 * are what fail.
	 */
	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 250 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void rowsOpenTheSystemScreensWithTheirHints() {
		// Clears earlier starts so only the intents from this click are read.
		shadowOf(activity).clearNextStartedActivities();
		click("ssmm_settings_close_system_screen");
		// the hint opens last, over the system's password screen
		Intent hint = shadowOf(activity).getNextStartedActivity();
		assertEquals(CloseSystemScreenActivity.class.getName(), hint.getComponent().getClassName());
		assertEquals("选择：无/关闭", hint.getStringExtra("message"));
		// The default is true, so assertFalse shows the extra was put as false, not just left out.
		assertFalse(hint.getBooleanExtra("miui", true));
		assertEquals(DevicePolicyManager.ACTION_SET_NEW_PASSWORD,
				shadowOf(activity).getNextStartedActivity().getAction());

		click("ssmm_settings_phone_match");
		assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
				shadowOf(activity).getNextStartedActivity().getAction());

		click("ssmm_settings_image_back");
		assertTrue(activity.isFinishing());
	}

	private Dialog openUpdateDialog() throws Exception {
		click("ssmm_settings_screen_version");
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Waiting for the update button, not just any dialog, makes sure the dialog
				// returned is the update dialog.
				return ShadowDialog.getLatestDialog() != null
						&& ShadowDialog.getLatestDialog().findViewById(
								ResourceUtil.getViewId(activity, "ssmm_update_btn_update")) != null;
			}
		});
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void aNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
		final Dialog dialog = openUpdateDialog();
		TextView message = (TextView) dialog.findViewById(ResourceUtil.getViewId(activity,
				"ssmm_update_text_message"));
		// The dialog's message is the info field of the server's update object.
		assertEquals(backend.server().object("update").get("info"), message.getText().toString());
		View bar = dialog.findViewById(ResourceUtil.getViewId(activity, "ssmm_update_layout_process"));
		// The progress bar stays hidden until the update button is pressed.
		assertEquals(View.GONE, bar.getVisibility());

		dialog.findViewById(ResourceUtil.getViewId(activity, "ssmm_update_btn_update")).performClick();
		assertEquals(View.VISIBLE, bar.getVisibility());
		// the download thread starts the installer right after it tells of the end
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for the dialog to close and for an activity started on the application;
				// peek leaves the intent queued for getNextStartedActivity below.
				return !dialog.isShowing()
						&& shadowOf(activity.getApplication()).peekNextStartedActivity() != null;
			}
		});
		assertFalse(dialog.isShowing());
		Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertNotNull(install);
		// The APK MIME type marks the intent as the package installer.
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void withTheAppStoreInstalledTheUpdateOpensTheStoreForTheChannel() throws Exception {
		String store = "com.tencent.android.qqdownloader";
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = store;
		launcher.activityInfo.name = store + ".Main";
		// A launcher entry for the store package lets the screen resolve that store as installed.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(store), launcher);
		ViewGroup versionTexts = (ViewGroup) ((ViewGroup) activity.findViewById(ResourceUtil
				.getViewId(activity, "ssmm_settings_screen_version"))).getChildAt(0);
		// The version row's second text shows the app version followed by its channel.
		assertEquals("当前版本:1.0  official",
				((TextView) versionTexts.getChildAt(1)).getText().toString());

		Dialog dialog = openUpdateDialog();
		// Clears earlier starts so the market intent is the next one read.
		shadowOf(activity).clearNextStartedActivities();
		dialog.findViewById(ResourceUtil.getViewId(activity, "ssmm_update_btn_update")).performClick();
		assertFalse(dialog.isShowing());
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The market URI carries the app's package id, and setPackage pins the intent to the
		// detected store.
		assertEquals("market://details?id=com.lf.mm", market.getDataString());
		assertEquals(store, market.getPackage());
	}

	@Test
	public void theSameVersionIsOnlyReportedAsTheLatest() throws Exception {
		// The served update object is changed under the server's lock; with version 1.0, the same
		// as the app's, the check only shows a toast.
		synchronized (backend.server()) {
			backend.server().object("update").put("version", "1.0");
		}
		click("ssmm_settings_screen_version");
		await(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
	}
}
