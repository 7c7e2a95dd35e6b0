/*
 * Tests UserInfoActivity with session users built from JSON: a fully filled user, a guest with
 * only an id, and a user who has bound everything. No backend is involved. Each test checks which
 * screen a row opens by taking the next started intent, and finds views by name through the
 * activity's $ method.
 */
package com.zentetec.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.easemob.helpdeskdemo.ui.LoginActivity;
import com.lf.mm.activity.content.QQWXLoginActivity;
import com.lf.mm.activity.content.exchange.ExchangeHistory;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.testing.Singletons;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The user centre shows the user and each row opens its screen; feedback opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

	private Application app;

	@Before
	public void setUp() {
		// Reset so each test builds its user on an empty session.
		Singletons.reset("com.lf.mm.control.friend.SessionManager");
		app = RuntimeEnvironment.getApplication();
	}

	private UserInfoActivity open(String user) throws Exception {
		// The user is merged before the activity is built, so the screen shows that user from its
		// creation.
		SessionManager.getInstance(app).mergeUser(new JSONObject(user));
		return Robolectric.buildActivity(UserInfoActivity.class).setup().get();
	}

	private static String next(UserInfoActivity a) {
		// Consumes the next started intent and throws if nothing was started.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void rowsOpenTheirScreens() throws Exception {
		UserInfoActivity a = open("{\"user_id\":\"10001\",\"phone\":\"13800000001\",\"nick\":\"小明\",\"invitation_code\":\"810001\"}");
		assertEquals("13800000001", ((TextView) a.$("text_userinfo_phone")).getText().toString());
		assertEquals("810001", ((TextView) a.$("text_userinfo_code")).getText().toString());

		// The phone row opens the login screen even for a user who already has a phone.
		a.$("layout_body_phone").performClick();
		assertEquals(QQWXLoginActivity.class.getName(), next(a));
		a.$("layout_body_invitation").performClick();
		// The invitation row starts its screen for a result, so it is read from the for-result
		// queue.
		Intent bind = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(BindInvitationCodeActivity.class.getName(), bind.getComponent().getClassName());
		a.$("layout_body_exchange").performClick();
		assertEquals(ExchangeHistory.class.getName(), next(a));

		// Feedback opens the chat with the nick as message_from and the session phone as phone.
		a.$("layout_body_feedback").performClick();
		Intent chat = shadowOf(a).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("fankui", chat.getStringExtra("message_to"));
		assertEquals("小明", chat.getStringExtra("message_from"));
		assertEquals("13800000001", chat.getStringExtra("phone"));
	}

	@Test
	public void guestIsSentToLoginWithBindingAndCannotBindACode() throws Exception {
		UserInfoActivity a = open("{\"user_id\":\"10009\"}");
		a.$("layout_body_phone").performClick();
		Intent login = shadowOf(a).getNextStartedActivity();
		assertEquals(QQWXLoginActivity.class.getName(), login.getComponent().getClassName());
		// The jump extra names BindPhoneActivity, the screen to go to after login.
		assertEquals("BindPhoneActivity", login.getStringExtra("jump"));

		a.$("layout_body_invitation").performClick();
		// A guest gets a toast instead of the binding screen.
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void boundUserHasNothingLeftToBind() throws Exception {
		UserInfoActivity a = open("{\"user_id\":\"10002\",\"phone\":\"13800000002\",\"qq_app_id\":\"q\",\"invite_code\":\"810001\"}");
		assertEquals(View.INVISIBLE, a.$("layout_body_phone_image").getVisibility());
		a.$("layout_body_phone").performClick();
		a.$("layout_body_invitation").performClick();
		// Because getNextStartedActivity returns the earliest queued intent, null here means
		// neither click started anything.
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
