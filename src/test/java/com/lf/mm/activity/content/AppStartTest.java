package com.lf.mm.activity.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fentalix.tool.ResourceUtil;
import com.lf.mm.activity.welcome.GuideActivity;
import com.lf.mm.testing.BackendRule;
import com.lf.view.tools.activity.support.AssetsGallery;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Rule
	public BackendRule backend = new BackendRule();

	@Test
	public void mainProcessStartRecordsTheLaunchAndAnnouncesIt() {
		MMApplication app = (MMApplication) RuntimeEnvironment.getApplication();
		assertNotNull(app.mChangemanager);
		assertEquals(2, app.getSharedPreferences("lf_apprecord", Context.MODE_PRIVATE)
				.getInt(app.getPackageName() + "_start", -1));
		boolean announced = false;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			announced |= "com.lf.linghua.action_application_launch".equals(intent.getAction());
		}
		assertTrue(announced);
	}

	@Test
	public void guideShowsItsEnterButtonOnTheLastPageAndLeadsToLogin() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		AssetsGallery gallery = (AssetsGallery) guide.findViewById(ResourceUtil.getViewId(guide,
				"guide_gallery"));
		View enter = guide.findViewById(ResourceUtil.getViewId(guide, "guide_btn_enter"));
		assertEquals(3, gallery.getAdapter().getCount());
		assertEquals(View.GONE, enter.getVisibility());
		gallery.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, enter.getVisibility());
		enter.performClick();
		Intent next = shadowOf(guide).getNextStartedActivity();
		assertEquals(QQWXLoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("MainActivity", next.getStringExtra("jump"));
	}
}
