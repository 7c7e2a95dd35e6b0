/*
 * Drives BindPhoneActivity against the BackendRule server: a test types a phone and clicks next,
 * then reads the SMS code the server recorded for that phone, enters it and commits. It then
 * checks that the screen finishes and that SessionManager holds the expected user. Each test
 * starts with the session and login singletons reset and a location system property set, which
 * tearDown clears. Waiting is a loop of short real sleeps, which give background requests time to
 * answer, and main-looper idles, which deliver their results on the paused looper.
 */
package com.zentetec.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fentalix.tool.ResourceUtil;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.testing.BackendRule;
import com.lf.mm.testing.Singletons;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Bind a phone with an SMS code, or log in with a phone that is bound already. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

	/**
	 * Supplies backend.server(), whose tables and recorded SMS codes the tests read.
	 */
	@Rule
	public BackendRule backend = new BackendRule();

	private Application app;
	private BindPhoneActivity activity;

	@After
	public void tearDown() {
		// Cleared so the location value does not remain set for later test classes in the same
		// JVM.
		System.clearProperty("baidu.location");
	}

	@Before
	public void setUp() {
		// Reset per test so a user signed in by an earlier test does not carry over.
		Singletons.reset("com.lf.mm.control.friend.SessionManager", "com.lf.mm.control.friend.login.LoginService");
		app = RuntimeEnvironment.getApplication();
		// Set before the activity is built in the next step.
		System.setProperty("baidu.location", "39.9,116.4");
		activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
	}

	/**
	 * Looks a view up by its resource name through ResourceUtil rather than by a generated id.
	 */
	private View view(String id) {
		return activity.findViewById(ResourceUtil.getViewId(activity, id));
	}

	/** Lets requests answer and the main looper run; the location wait is at most 5.6 s. */
	private void settle(int rounds) throws InterruptedException {
		// Each round advances simulated time by 100 ms, so settle(300) covers up to 30 s of looper
		// time; it stops early once the activity is finishing.
		for (int i = 0; i < rounds && !activity.isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/**
	 * Polls up to 200 rounds, about 4 s of real sleep, and returns null if the server never
	 * recorded a code for that phone.
	 */
	private String askCode(String phone) throws InterruptedException {
		activity.phoneEdit.setText(phone);
		view("login_btn_next").performClick();
		for (int i = 0; i < 200 && backend.server().getSmsCode(phone) == null; i++) {
			Thread.sleep(20);
			// idle() runs only tasks already due and does not advance the clock.
			shadowOf(Looper.getMainLooper()).idle();
		}
		return backend.server().getSmsCode(phone);
	}

	@Test
	public void newPhoneIsBoundWithTheCodeSentToIt() throws Exception {
		String code = askCode("13912345678");
		assertNotNull(code);
		assertEquals(View.VISIBLE, view("layout_send_verification_code").getVisibility());
		assertFalse(activity.sendCodeButton.isEnabled());
		// Advancing 61 s of simulated time lets the countdown end, which re-enables the send
		// button and shows the help text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(activity.sendCodeButton.isEnabled());
		assertEquals(View.VISIBLE, view("body_code_help").getVisibility());

		activity.codeEdit.setText(code);
		view("btn_commit").performClick();
		settle(300);
		assertTrue(activity.isFinishing());
		assertEquals("13912345678", SessionManager.getInstance(app).getUser().getPhone());
	}

	@Test
	public void wrongCodeKeepsTheScreenWithTheServersMessage() throws Exception {
		askCode("13912345678");
		// Any value other than the code that was sent is enough here.
		activity.codeEdit.setText("000000x");
		view("btn_commit").performClick();
		// Polls up to 100 settle rounds for this exact toast; the assert below reports the last
		// toast if it never appeared.
		for (int i = 0; i < 100 && !"验证码错误".equals(ShadowToast.getTextOfLatestToast()); i++) {
			settle(1);
		}
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void shortNumberIsRefusedBeforeAnyRequest() throws Exception {
		// Seven digits are refused on the click itself, so the toast is checked without waiting
		// and the code layout stays GONE.
		activity.phoneEdit.setText("1391234");
		view("login_btn_next").performClick();
		assertEquals("手机号长度不正确", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, view("layout_send_verification_code").getVisibility());
	}

	@Test
	public void boundPhoneOffersADirectLoginAsItsOwner() throws Exception {
		activity.phoneEdit.setText("13800000003");
		view("login_btn_next").performClick();
		// The dialog appears only after a request answers, so each round looks for the newest
		// dialog and clicks the button with that exact label, then stops.
		for (int i = 0; i < 200; i++) {
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && clickButton(dialog.getWindow().getDecorView(), "直接登陆")) break;
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The direct-login path also sends a code, which is awaited here.
		for (int i = 0; i < 200 && backend.server().getSmsCode("13800000003") == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		activity.codeEdit.setText(backend.server().getSmsCode("13800000003"));
		view("btn_commit").performClick();
		settle(300);
		assertTrue(activity.isFinishing());
		// The session holds the phone's existing owner, 10003, not a new account.
		assertEquals("10003", SessionManager.getInstance(app).getUser().getUserId());
	}

	@Test
	public void phoneOfASocialAccountIsRefused() throws Exception {
		activity.phoneEdit.setText("13800000001");
		view("login_btn_next").performClick();
		// Waits for any toast at all; the assert then checks its text.
		for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
			settle(1);
		}
		assertEquals("该手机号已被绑定,请重新填写", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Depth-first search of the view tree for the first Button whose text matches exactly; it
	 * returns performClick's result, which is true only if a click listener ran.
	 */
	private static boolean clickButton(View v, String text) {
		if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
			return v.performClick();
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (clickButton(((ViewGroup) v).getChildAt(i), text)) return true;
			}
		}
		return false;
	}
}
