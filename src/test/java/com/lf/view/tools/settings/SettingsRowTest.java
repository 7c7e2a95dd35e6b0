/*
 * Checks the settings rows built from the settings layout. A row with a key shows a CheckBox, and
 * clicking the row flips it and stores the boolean in the "settings" preferences. SettingsManager
 * reads the same value back. A change made on one row reaches the matching rows of an open
 * SettingsActivity through a refresh broadcast. A row without a key has no switch and leaves the
 * click to the screen.
 */
package com.lf.view.tools.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.fentalix.tool.ResourceUtil;
import com.lf.mm.activity.content.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsRowTest {

	/**
	 * The preference key of the screen switch, stored in the "settings" file.
	 */
	private static final String KEY = "screen_switcher";

	/** A row of the settings screen's layout, freshly inflated. */
	private BaseSettingLayout row(String id) {
		Context context = RuntimeEnvironment.getApplication();
		View screen = LayoutInflater.from(context).inflate(
				ResourceUtil.getLayoutId(context, "ssmm_activity_settings"), null);
		return (BaseSettingLayout) screen.findViewById(ResourceUtil.getViewId(context, id));
	}

	private boolean checked(BaseSettingLayout row) {
		// Assumes the CheckBox is child 1 of the row; any other child type throws
		// ClassCastException.
		return ((CheckBox) row.getChildAt(1)).isChecked();
	}

	@Test
	public void aSwitchShowsItsDefaultAndAChangeOnItsRowIsStoredAndReadBack() {
		Application app = RuntimeEnvironment.getApplication();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		BaseSettingLayout row = (BaseSettingLayout) settings.findViewById(
				ResourceUtil.getViewId(settings, "ssmm_settings_screen_switcher"));
		// on by default (xml/ssmm_settings)
		assertTrue(SettingsManager.getInstance(app).getBoolean(KEY));
		// The row reflects the default before anything is stored.
		assertTrue(checked(row));

		row.performClick();
		assertFalse(checked(row));
		// Reading with a default of true makes false prove the click really wrote the value.
		assertFalse(app.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean(KEY, true));
		// how LiveWallpaperService reads its switch
		assertFalse(SettingsManager.getInstance(app).getBoolean(KEY));

		row.performClick();
		// A second click turns it back on, so each click toggles.
		assertTrue(SettingsManager.getInstance(app).getBoolean(KEY));
	}

	@Test
	public void aChangeReachesTheRowsOfThatKeyOnAnOpenSettingsScreen() {
		Application app = RuntimeEnvironment.getApplication();
		SettingsActivity open = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		BaseSettingLayout same = (BaseSettingLayout) open.findViewById(
				ResourceUtil.getViewId(open, "ssmm_settings_screen_switcher"));
		BaseSettingLayout other = (BaseSettingLayout) open.findViewById(
				ResourceUtil.getViewId(open, "ssmm_settings_screen_unlock_voice"));

		// the same switch changed on another screen's row
		row("ssmm_settings_screen_switcher").performClick();
		// Idling runs the main looper so the change notice reaches the open screen's rows.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(checked(same));
		// The unlock-voice row turns off too, so this change also reaches a row with a different
		// id.
		assertFalse(checked(other));

		// a refresh broadcast without its key extra changes no row
		app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean(KEY, true).commit();
		app.sendBroadcast(new Intent("action_settings_refresh"));
		shadowOf(Looper.getMainLooper()).idle();
		// The row stays unchecked: a refresh broadcast without the key extra does not re-read
		// preferences.
		assertFalse(checked(same));
	}

	@Test
	public void aRowWithoutKeyShowsNoSwitchAndKeepsTheScreensClick() {
		BaseSettingLayout row = row("ssmm_settings_screen_version");
		// No key means the last child is not a CheckBox.
		assertFalse(row.getChildAt(row.getChildCount() - 1) instanceof CheckBox);
		final boolean[] clicked = new boolean[1];
		// The test's listener stands in for the screen's click handler.
		row.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				clicked[0] = true;
			}
		});
		row.performClick();
		assertTrue(clicked[0]);
		// A click on a keyless row writes nothing to preferences.
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).getAll().isEmpty());
	}
}
