/*
 * Tests MainActivity for user 10003, who holds an invite code: routing from the splash screen,
 * pull-to-refresh reloading the balance, the head collapsing on scroll, the menu, double back to
 * exit, and unregistering the receiver. open() builds the activity and polls while its refreshing
 * flag is set. waitForRefresh also waits for the refresh view to return to its normal state.
 * Expected balance values are read straight from the backend, so they are not hard-coded.
 */
package com.zentetec.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;
import com.lf.mm.activity.content.AppStartTest;
import com.lf.mm.activity.content.IncomeDetailActivity;
import com.lf.mm.activity.content.InviteFriendActivity;
import com.lf.mm.activity.content.SettingsActivity;
import com.lf.mm.activity.content.WelcomeActivity;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.testing.BackendRule;
import com.lf.mm.testing.Singletons;
import com.wangjie.refreshableview.RefreshableView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Rule
	public BackendRule backend = new BackendRule();

	private MainActivity activity;

	@Before
	public void signIn() throws Exception {
		// Both singletons are reset before signing in so the session holds only this user.
		Singletons.reset("com.lf.mm.control.friend.SessionManager",
				"com.lf.mm.control.money.IncomeManager");
		// user 10003 of the backend's data has bound a master's invite code
		SessionManager.getInstance(RuntimeEnvironment.getApplication()).mergeUser(
				new JSONObject("{\"user_id\":\"10003\",\"invite_code\":\"810001\"}"));
	}

	private TextView text(String id) {
		return (TextView) activity.findViewById(ResourceUtil.getViewId(activity, id));
	}

	private void open() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Up to 250 rounds, about 5 s of real sleep, while the first refresh is still running.
		for (int i = 0; i < 250 && activity.refreshing; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * getNextStartedActivity consumes the intent, so each call returns what that click started, or
	 * null.
	 */
	private Intent clickAndGetStarted(String id) {
		activity.findViewById(ResourceUtil.getViewId(activity, id)).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void splashOpensTheMainScreenForAUserWithAnInviteCode() throws Exception {
		Activity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(),
				AppStartTest.splashJump(splash).getComponent().getClassName());
	}

	private static JSONObject backendBalance() throws Exception {
		// Fetches user 10003's balance from the backend's getBalance endpoint so the expected
		// figures come from the server.
		InputStream in = new URL("http://203.0.113.10/money/getBalance.json?user_id=10003")
				.openStream();
		try {
			// The \A delimiter makes Scanner return the whole stream as one token; finally closes
			// the stream even if parsing throws.
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
					.getJSONObject("data");
		} finally {
			in.close();
		}
	}

	private void waitForRefresh() throws Exception {
		// Waits until both the flag is clear and the view's state is normal, for at most 250
		// rounds.
		for (int i = 0; i < 250 && (activity.refreshing
				|| activity.refreshView.getState() != RefreshableView.STATE_NORMAL); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void pullingTheHeadReloadsTheBalanceFromTheBackend() throws Exception {
		open();
		long now = SystemClock.uptimeMillis();
		// Synthetic pull: down at y 10 and up at y 600, a 590 px drag, which is asserted to start
		// a refresh.
		activity.refreshView.dispatchTouchEvent(MotionEvent.obtain(now, now,
				MotionEvent.ACTION_DOWN, 100, 10, 0));
		activity.refreshView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100,
				MotionEvent.ACTION_MOVE, 100, 600, 0));
		activity.refreshView.dispatchTouchEvent(MotionEvent.obtain(now, now + 200,
				MotionEvent.ACTION_UP, 100, 600, 0));
		assertTrue(activity.refreshing);
		waitForRefresh();
		assertEquals(RefreshableView.STATE_NORMAL, activity.refreshView.getState());
		JSONObject balance = backendBalance();
		// The total goes through Double and back, so a total of "5" is expected as "5.0".
		assertEquals(String.valueOf(Double.parseDouble(balance.getString("total"))),
				text("tv_all_income").getText().toString());
		assertEquals("余额:" + balance.getString("amount"),
				text("tv_balance_income").getText().toString());
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void scrollingTheTaskListCollapsesTheHeadToItsBar() throws Exception {
		open();
		float incomeSize = text("tv_all_income").getTextSize();
		// Thirty scrolls of 10 px, 300 px in all, each followed by an idle so the scroll callbacks
		// run.
		for (int i = 0; i < 30; i++) {
			activity.incomeTabView.getListView().scrollListBy(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(PushUtils.dipToPx(activity, 50.0F), activity.headLayout.getLayoutParams().height);
		assertEquals(View.GONE, text("tv_1").getVisibility());
		assertTrue(text("tv_all_income").getTextSize() < incomeSize);
	}

	@Test
	public void menuOpensItsScreens() throws Exception {
		open();
		assertEquals(SettingsActivity.class.getName(),
				clickAndGetStarted("image_setting").getComponent().getClassName());
		assertEquals(ExchangeActivity.class.getName(),
				clickAndGetStarted("layout_menu_exchange").getComponent().getClassName());
		assertEquals(InviteFriendActivity.class.getName(),
				clickAndGetStarted("layout_menu_friends").getComponent().getClassName());
		assertEquals(UserInfoActivity.class.getName(),
				clickAndGetStarted("layout_menu_red_envelope").getComponent().getClassName());
		assertEquals(IncomeDetailActivity.class.getName(),
				clickAndGetStarted("layout_menu_detail").getComponent().getClassName());
		assertEquals(IncomeDetailActivity.class.getName(),
				clickAndGetStarted("tv_all_income").getComponent().getClassName());
		// Clicking the task tab starts no activity.
		assertEquals(null, clickAndGetStarted("layout_tab_task"));
	}

	@Test
	public void twoQuickBackPressesLeaveTheAppButOneDoesNot() throws Exception {
		open();
		// The two presses come with no clock advance between them: the first must not finish the
		// activity and the second must.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void closingTheMainScreenStopsItsBroadcastReceiver() throws Exception {
		// The controller is kept so the lifecycle can be driven to destroy later.
		org.robolectric.android.controller.ActivityController<MainActivity> controller =
				Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		waitForRefresh();
		// The private receiver field is read by reflection to compare it with the registered
		// receivers.
		java.lang.reflect.Field field = MainActivity.class.getDeclaredField("receiver");
		field.setAccessible(true);
		Object receiver = field.get(activity);
		Intent income = new Intent(com.lf.mm.control.broadcast.BroadcastAction.incomeAddAction);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(income).contains(receiver));
		// After pause, stop and destroy, the receiver must no longer be registered for the income
		// broadcast.
		controller.pause().stop().destroy();
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(income).contains(receiver));
	}
}
