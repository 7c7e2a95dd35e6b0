/*
 * Checks binding a master's invite code from BindInvitationCodeActivity against the fake backend.
 * A known code finishes the screen with a result and stores the code on the session user. An
 * unknown code clears the field with a message. An empty code is refused before any request. setUp
 * resets the session singleton and merges a user before each screen opens.
 */
package com.zentetec.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.fentalix.tool.ResourceUtil;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.testing.BackendRule;
import com.lf.mm.testing.Singletons;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Binding the master's invite code from the user centre's screen. */
@RunWith(RobolectricTestRunner.class)
public class BindInvitationCodeActivityTest {

	@Rule
	public BackendRule backend = new BackendRule();

	/**
	 * Recreated per test in setUp.
	 */
	private Application app;
	private BindInvitationCodeActivity activity;

	@After
	public void tearDown() {
		// The property is JVM-wide, so it is cleared to keep it out of later tests.
		System.clearProperty("baidu.location");
	}

	@Before
	public void setUp() throws Exception {
		// Resets the singleton so the user merged next is the only session state.
		Singletons.reset("com.lf.mm.control.friend.SessionManager");
		app = RuntimeEnvironment.getApplication();
		// A fixed location value read through a system property.
		System.setProperty("baidu.location", "39.9,116.4");
		SessionManager.getInstance(app).mergeUser(
				new JSONObject("{\"user_id\":\"10001\",\"phone\":\"13800000001\",\"invitation_code\":\"810001\"}"));
		activity = Robolectric.buildActivity(BindInvitationCodeActivity.class).setup().get();
	}

	/**
	 * Types the code and presses the confirm button. It then polls up to 300 rounds of a 20 ms
	 * sleep plus 100 ms of looper time until the screen finishes or a toast appears. It does not
	 * fail when neither happens; the tests assert afterwards.
	 */
	private void submit(String code) throws InterruptedException {
		activity.invitationCodeEdit.setText(code);
		activity.findViewById(ResourceUtil.getViewId(activity, "layout_btn_sure")).performClick();
		for (int i = 0; i < 300 && !activity.isFinishing() && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	@Test
	public void knownCodeBindsTheMasterAndReturnsTheResult() throws Exception {
		submit("810002");
		assertTrue(activity.isFinishing());
		// The result code the screen returns after a successful bind.
		assertEquals(150416, shadowOf(activity).getResultCode());
		assertEquals("810002", SessionManager.getInstance(app).getUser().getInviteCode());
		// The bound master code goes to inviteCode, while the user's own invitation code is
		// unchanged.
		assertEquals("810001", SessionManager.getInstance(app).getUser().getInvitationCode());
	}

	@Test
	public void unknownCodeIsClearedWithAMessage() throws Exception {
		submit("999");
		assertEquals("该收徒码不存在", ShadowToast.getTextOfLatestToast());
		// The unknown code is cleared from the field.
		assertEquals("", activity.invitationCodeEdit.getText().toString());
		// Nothing is bound to the user.
		assertEquals("", SessionManager.getInstance(app).getUser().getInviteCode());
	}

	@Test
	public void emptyCodeIsNotSent() throws Exception {
		submit("");
		assertEquals("请填写师傅的收徒码", ShadowToast.getTextOfLatestToast());
		// No friendAdd request reaches the server, so the empty check comes before sending.
		assertTrue(backend.server().getRequests().toString().indexOf("friendAdd") < 0);
	}
}
