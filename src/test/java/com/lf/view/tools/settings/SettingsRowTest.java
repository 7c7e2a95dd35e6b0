package com.lf.view.tools.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.fentalix.tool.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // until MMApplication compiles
public class SettingsRowTest {

	private static final String KEY = "screen_switcher";

	/** A row of the settings screen's layout, freshly inflated. */
	private BaseSettingLayout row(String id) {
		Context context = RuntimeEnvironment.getApplication();
		View screen = LayoutInflater.from(context).inflate(
				ResourceUtil.getLayoutId(context, "ssmm_activity_settings"), null);
		return (BaseSettingLayout) screen.findViewById(ResourceUtil.getViewId(context, id));
	}

	private boolean checked(BaseSettingLayout row) {
		return ((CheckBox) row.getChildAt(1)).isChecked();
	}

	@Test
	public void aSwitchChangedOnItsRowIsStoredAndReadBack() {
		Application app = RuntimeEnvironment.getApplication();
		BaseSettingLayout row = row("ssmm_settings_screen_switcher");
		assertFalse(SettingsManager.getInstance(app).getBoolean(KEY));
		assertFalse(checked(row));

		row.performClick();
		assertTrue(checked(row));
		assertTrue(app.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean(KEY, false));
		// how HighVersionNotifyCenter reads its switch
		assertTrue(SettingsManager.getInstance(app).getBoolean(KEY));

		row.performClick();
		assertFalse(SettingsManager.getInstance(app).getBoolean(KEY));
	}

	@Test
	public void aChangeIsBroadcastAndOnlyRowsOfThatKeyReload() {
		Application app = RuntimeEnvironment.getApplication();
		BaseSettingLayout first = row("ssmm_settings_screen_switcher");
		BaseSettingLayout same = row("ssmm_settings_screen_switcher");
		BaseSettingLayout other = row("ssmm_settings_screen_unlock_voice");

		first.performClick();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent refresh = sent.get(sent.size() - 1);
		assertEquals("action_settings_refresh", refresh.getAction());
		assertEquals(KEY, refresh.getStringExtra("key_settings_refresh"));

		// SettingsActivity's receiver hands the key to its rows
		same.updateValue(refresh.getStringExtra("key_settings_refresh"));
		other.updateValue(refresh.getStringExtra("key_settings_refresh"));
		assertTrue(checked(same));
		assertFalse(checked(other));

		// a refresh broadcast without its key extra changes no row
		same.updateValue(null);
		assertTrue(checked(same));
	}

	@Test
	public void aRowWithoutKeyOnlyShowsTextsAndKeepsTheScreensClick() {
		BaseSettingLayout row = row("ssmm_settings_screen_version");
		row.setSummaryText("");
		assertEquals(1, row.getChildCount());
		final boolean[] clicked = new boolean[1];
		row.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				clicked[0] = true;
			}
		});
		row.performClick();
		assertTrue(clicked[0]);
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).getAll().isEmpty());
	}
}
