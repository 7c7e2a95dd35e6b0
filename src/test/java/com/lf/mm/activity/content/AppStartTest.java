package com.lf.mm.activity.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lf.mm.activity.welcome.GuideActivity;
import com.lf.mm.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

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
	public void firstRunInstallsTheThemeThenOpensTheGuideForANewUser() {
		Activity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
