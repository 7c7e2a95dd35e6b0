/*
 * Drives the profile-completion screen under Robolectric against the backend held by BackendRule,
 * then checks what the server's users table and the SessionManager user hold afterwards. setUp
 * clears the SessionManager and PhotoPicker singletons and seeds the session with user 10003, so
 * each test starts from the same signed-in user. Each test presses the confirm button and then
 * polls, sleeping and draining the main looper, because the screen only finishes once the submit
 * has been answered. serverUser reads the backend's rows directly, so the assertions check what
 * was stored rather than what the screen shows.
 */
package com.lf.mm.activity.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;

import com.fentalix.tool.ResourceUtil;
import com.lf.mm.activity.tools.PhotoPicker;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.testing.BackendRule;
import com.lf.mm.testing.Singletons;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Completing the profile sends name, gender, birthday and the picked avatar. */
@RunWith(RobolectricTestRunner.class)
public class PerfectInfoActivityTest {

	@Rule
	public BackendRule backend = new BackendRule();

	private Application app;

	@Before
	public void setUp() throws Exception {
		// Resetting before getInstance matters: otherwise a session user or a photo left in the
		// picker by an earlier test would carry over.
		Singletons.reset("com.lf.mm.control.friend.SessionManager", "com.lf.mm.activity.tools.PhotoPicker");
		app = RuntimeEnvironment.getApplication();
		SessionManager.getInstance(app).mergeUser(new JSONObject(
				"{\"user_id\":\"10003\",\"phone\":\"13800000003\",\"invite_code\":\"810001\",\"birthday\":\"2000-05-03 00:00:00\"}"));
	}

	/**
	 * Linear scan of the users table by user_id; it returns null when no row matches, so a
	 * caller's u.get would then throw NullPointerException.
	 */
	private Map<String, Object> serverUser(String id) {
		for (Map<String, Object> u : backend.server().table("users")) {
			if (id.equals(u.get("user_id"))) return u;
		}
		return null;
	}

	@Test
	public void submitsTheProfileWithThePickedAvatar() throws Exception {
		PerfectInfoActivity a = Robolectric.buildActivity(PerfectInfoActivity.class).setup().get();
		((EditText) a.$("edittext_username_code")).setText("小红");
		a.$("text_check_woman").performClick();
		a.$("image_user_head").performClick();
		// The bitmap is added after the head image was clicked, so the screen receives it as the
		// result of the pick that click started.
		Bitmap picked = Bitmap.createBitmap(220, 220, Bitmap.Config.ARGB_8888);
		picked.eraseColor(Color.RED);
		PhotoPicker.getInstance(a).addPhoto(picked);
		a.$("layout_btn_sure").performClick();
		// Up to 300 rounds of 20 ms, about 6 seconds, before the isFinishing assertion below
		// fails.
		for (int i = 0; i < 300 && !a.isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(a.isFinishing());
		Map<String, Object> u = serverUser("10003");
		assertEquals("小红", u.get("nick"));
		// The female option clicked above is expected to be stored as sex "1".
		assertEquals("1", u.get("sex"));
		// The birthday seeded as "2000-05-03 00:00:00" is expected back on the server without
		// leading zeros in month and day.
		assertEquals("2000-5-3", u.get("birthday"));
		assertTrue(String.valueOf(u.get("icon_url")).startsWith("http://203.0.113.10/avatar/10003_"));
		// The session's head URL must equal the stored icon URL, so the session takes its avatar
		// from the server's answer.
		assertEquals(u.get("icon_url"), SessionManager.getInstance(app).getUser().getHeadUrl());
	}

	@Test
	public void savingWithoutANewPhotoKeepsTheAvatar() throws Exception {
		// 小明 (10001) as a login leaves him: the server's answer merged
		Map<String, Object> u = serverUser("10001");
		// The session is seeded from the server's own row, so only the server's data decides which
		// avatar is kept.
		SessionManager.getInstance(app).mergeUser(new JSONObject(u));
		PerfectInfoActivity a = Robolectric.buildActivity(PerfectInfoActivity.class).setup().get();
		a.$("layout_btn_sure").performClick();
		for (int i = 0; i < 300 && !a.isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(a.isFinishing());
		assertEquals("http://203.0.113.10/img/user_10001.png", u.get("icon_url"));
		assertEquals(u.get("icon_url"), SessionManager.getInstance(app).getUser().getHeadUrl());
	}

	@Test
	public void refusedProfileKeepsTheScreenOpen() throws Exception {
		// A user id the backend is expected to refuse, so the submit fails instead of saving.
		SessionManager.getInstance(app).mergeUser(new JSONObject("{\"user_id\":\"99999\"}"));
		PerfectInfoActivity a = Robolectric.buildActivity(PerfectInfoActivity.class).setup().get();
		a.$("layout_btn_sure").performClick();
		// Waits for a toast rather than for finishing, because a refused submit leaves the screen
		// open; 200 rounds of 20 ms is about 4 seconds.
		for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
		assertTrue(!a.isFinishing());
	}
}
