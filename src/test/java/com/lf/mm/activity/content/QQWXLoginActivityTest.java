/*
 * Exercises the QQ and WeChat login screen against the backend. open builds the screen with a
 * "jump" extra that selects where to go after login, click presses a view found by its resource
 * name, and waitUntilFinishing polls until the screen closes. setUp resets the SessionManager,
 * LoginService and SocialLoginHelper singletons so no session or social login state leaks between
 * tests. The tests compare the session user with the backend's row for 10004, read the next
 * started activity and search the sent broadcasts for the end-of-login action.
 */
package com.lf.mm.activity.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fentalix.tool.ResourceUtil;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.control.friend.model.UserInfo;
import com.lf.mm.testing.BackendRule;
import com.lf.mm.testing.Singletons;
import com.zentetec.content.activity.BindPhoneActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** QQ and WeChat login through the social-login stand-in and the backend. */
@RunWith(RobolectricTestRunner.class)
public class QQWXLoginActivityTest {

	@Rule
	public BackendRule backend = new BackendRule();

	private Application app;

	@Before
	public void setUp() {
		Singletons.reset("com.lf.mm.control.friend.SessionManager", "com.lf.mm.control.friend.login.LoginService",
				"com.fentalix.tool.social.login.SocialLoginHelper");
		app = RuntimeEnvironment.getApplication();
	}

	private QQWXLoginActivity open(String jump) {
		// In the third test jump is null, so the extra is added with a null value.
		Intent intent = new Intent(app, QQWXLoginActivity.class).putExtra("jump", jump);
		return Robolectric.buildActivity(QQWXLoginActivity.class, intent).setup().get();
	}

	private void click(QQWXLoginActivity a, String id) {
		a.findViewById(ResourceUtil.getViewId(a, id)).performClick();
	}

	/**
	 * Returns quietly after about 6 seconds; the callers' later assertions are what fail if the
	 * screen never finishes.
	 */
	private static void waitUntilFinishing(QQWXLoginActivity a) throws InterruptedException {
		for (int i = 0; i < 300 && !a.isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private Map<String, Object> serverUser(String id) {
		for (Map<String, Object> u : backend.server().table("users")) {
			if (id.equals(u.get("user_id"))) return u;
		}
		return null;
	}

	@Test
	public void weChatLoginMakesTheAnsweredUserTheSessionUserAndOpensBinding() throws Exception {
		QQWXLoginActivity login = open("BindPhoneActivity");
		click(login, "login_tenxun_linear_weixin");
		waitUntilFinishing(login);

		UserInfo user = SessionManager.getInstance(app).getUser();
		// The backend answers the social login with user 10004, and that answer becomes the
		// session user.
		assertEquals("10004", user.getUserId());
		assertTrue(user.getWechatOpenId().startsWith("o"));
		// The WeChat open id kept in the session must match the server row's wechat_app_id column.
		assertEquals(serverUser("10004").get("wechat_app_id"), user.getWechatOpenId());
		// the WeChat avatar is the head image the screens show
		assertTrue(user.getHeadUrl().startsWith("http://"));
		assertEquals(serverUser("10004").get("icon_url"), user.getHeadUrl());
		// The loading dialog is a field of the screen and must be dismissed once login has
		// completed.
		assertFalse(login.loadingDialog.isShowing());
		assertEquals(BindPhoneActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// Scans every broadcast sent on the application; the |= keeps the flag true once the
		// action has been seen.
		boolean loginOver = false;
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			loginOver |= "user_login_over".equals(sent.getAction());
		}
		assertTrue(loginOver);
	}

	@Test
	public void qqLoginSendsTheQqProfileAndOpensRegistration() throws Exception {
		// A "register" jump also leads to BindPhoneActivity, but with show_sign_hot_tip set to
		// true.
		QQWXLoginActivity login = open("register");
		click(login, "login_tenxun_linear_qq");
		waitUntilFinishing(login);

		UserInfo user = SessionManager.getInstance(app).getUser();
		assertEquals("10004", user.getUserId());
		assertTrue(user.getQqId().startsWith("o"));
		assertTrue(user.getNickname().startsWith("用户"));
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("show_sign_hot_tip", false));
	}

	@Test
	public void nothingIsSentWhileTheAgreementIsUnchecked() throws Exception {
		QQWXLoginActivity login = open(null);
		// The agreement box starts ticked, so this one click unticks it before both login buttons
		// are pressed.
		click(login, "login_tenxun_check");
		click(login, "login_tenxun_linear_weixin");
		click(login, "login_tenxun_linear_qq");
		// A fixed wait followed by one idle, since the expectation is that nothing happens and
		// there is no condition to poll for.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		// The request log, as one string, must not mention the bind endpoint at all.
		assertFalse(backend.server().getRequests().toString().contains("bindWechatAndQQ"));
		assertFalse(login.isFinishing());
	}
}
