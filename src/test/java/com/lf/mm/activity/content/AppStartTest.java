/*
 * Follows the app's start-up: the application's launch record and broadcast, the guide's paging up
 * to its enter button, and a signed-in user going from the splash through the guide and the
 * invite-code screen to MainActivity. SessionManager's singleton is reset before each test, so
 * every test starts signed out. splashJump is public and static so other tests can reuse the wait
 * for the splash's next screen.
 */
package com.lf.mm.activity.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fentalix.tool.ResourceUtil;
import com.lf.mm.activity.welcome.GuideActivity;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.testing.BackendRule;
import com.lf.mm.testing.Singletons;
import com.lf.view.tools.activity.support.AssetsGallery;
import com.zentetec.content.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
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

	@Before
	public void signOut() {
		Singletons.reset("com.lf.mm.control.friend.SessionManager");
	}

	@Test
	public void mainProcessStartRecordsTheLaunchAndAnnouncesIt() {
		MMApplication app = (MMApplication) RuntimeEnvironment.getApplication();
		assertNotNull(app.mChangemanager);
		// The start count stored under the package name plus _start must read 2 once the
		// application has been created.
		assertEquals(2, app.getSharedPreferences("lf_apprecord", Context.MODE_PRIVATE)
				.getInt(app.getPackageName() + "_start", -1));
		boolean announced = false;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			// OR-accumulated, so one matching broadcast anywhere among all those sent is enough.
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
		// Three pages; the enter button stays hidden until the last one, index 2, is selected.
		assertEquals(3, gallery.getAdapter().getCount());
		assertEquals(View.GONE, enter.getVisibility());
		gallery.setSelection(2);
		// Idling runs the callbacks the selection queued on the main looper, which show the
		// button.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, enter.getVisibility());
		enter.performClick();
		Intent next = shadowOf(guide).getNextStartedActivity();
		assertEquals(QQWXLoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("MainActivity", next.getStringExtra("jump"));
	}

	/** The screen that the splash opens: the first start installs the default theme on a thread. */
	public static Intent splashJump(Activity splash) throws InterruptedException {
		// First advance the clock 1.6 s past the splash delay, then poll in real time, up to 250
		// rounds of 20 ms or five seconds, because the background thread's result has to be posted
		// back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		for (int i = 0; i < 250 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// peek leaves the intent queued while polling; get then takes it off for the caller.
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void aSignedInUserWhoSkipsTheMastersCodeReachesTheMainScreen() throws Exception {
		// user 10001 of the backend's data has bound no master's invite code
		SessionManager.getInstance(RuntimeEnvironment.getApplication()).mergeUser(
				new JSONObject("{\"user_id\":\"10001\"}"));
		Activity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, splashJump(splash))
				.setup().get();
		((AssetsGallery) guide.findViewById(ResourceUtil.getViewId(guide, "guide_gallery")))
				.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		guide.findViewById(ResourceUtil.getViewId(guide, "guide_btn_enter")).performClick();
		Activity bind = Robolectric.buildActivity(BindInvitationCodeActivity.class,
				shadowOf(guide).getNextStartedActivity()).setup().get();
		// Giving up the code must finish the bind screen and open MainActivity in its place.
		bind.findViewById(ResourceUtil.getViewId(bind, "layout_txt_giveup")).performClick();
		assertTrue(bind.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
	}
}
