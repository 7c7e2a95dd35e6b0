/*
 * These tests cover the reminder rows on the lock-screen layout saver_activity_screen, which is
 * inflated into a plain activity. Notices arrive three ways: posted to HighVersionNotifyCenter as
 * StatusBarNotifications, dispatched through NoticeDispatcher, or as a pushed entry announced by
 * broadcast. setUp clears the dispatcher's cached instance, so every test starts without an
 * earlier test's dispatcher. Every input is followed by settle(), and only then are rows,
 * visibility or started intents checked.
 */
package com.lf.remind.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.screensaver.controler.content.HighVersionNotifyCenter;
import com.fentalix.screensaver.controler.content.NoticeDispatcher;
import com.fentalix.screensaver.testing.SaverTesting;
import com.fentalix.tool.ResourceUtil;
import com.velnemex.remind.message.push.RemindPushManager;

import org.json.JSONObject;

import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class RemindViewsTest {

	/**
	 * The Robolectric application: its package manager, preferences and broadcasts are the ones
	 * the code under test sees.
	 */
	private final Application context = RuntimeEnvironment.getApplication();
	private Activity screen;

	@Before
	public void setUp() throws Exception {
		SaverTesting.resetStatic(NoticeDispatcher.class, "instance");
		// The message pulse animates forever: frames come only as the clock moves (settle()).
		ShadowChoreographer.setPaused(true);
		screen = Robolectric.buildActivity(Activity.class).setup().get();
		screen.setContentView(ResourceUtil.getLayoutId(screen, "saver_activity_screen"));
	}

	/**
	 * With the Choreographer paused, advancing the main looper's clock by 50 ms is what lets
	 * posted work and frames run.
	 */
	private static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	private View view(String name) {
		return screen.findViewById(ResourceUtil.getViewId(screen, name));
	}

	/**
	 * Installs a PackageInfo and a launcher .Main activity for the package, and returns its
	 * ApplicationInfo for dispatch().
	 */
	private ApplicationInfo install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(context.getPackageManager()).installPackage(info);
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
		return info.applicationInfo;
	}

	/**
	 * Each notice uses id 1 with no tag, a post time of 0 and the current user's handle, and then
	 * settle() runs.
	 */
	private void post(HighVersionNotifyCenter center, String packageName, String title, String text) {
		Notification notification = new Notification.Builder(context).setContentTitle(title)
				.setContentText(text).build();
		center.onNotificationPosted(new StatusBarNotification(packageName, packageName, 1, null,
				0, 0, notification, Process.myUserHandle(), null, 0));
		settle();
	}

	private static String rowText(View row) {
		return ((TextView) row.findViewById(ResourceUtil.getViewId(row.getContext(),
				"remind_content_text"))).getText().toString();
	}

	/**
	 * Only the com.tencent.mm notice becomes a row: the other package and this app's own notice
	 * are dropped. The title's "(2)" is gone from the row text. A second notice from the same app
	 * turns the row into a count of 2. A notice with null text shows the title and a colon. Once
	 * the help_function_selector_switcher preference is false, a new notice leaves the row
	 * unchanged.
	 */
	@Test
	public void messagingAppsNoticesReachTheLockScreenFromAFreshInstall() {
		install("com.tencent.mm");
		install("com.example.other");
		HighVersionNotifyCenter center = Robolectric.setupService(HighVersionNotifyCenter.class);
		center.onBind(new Intent());
		ViewGroup list = (ViewGroup) view("saver_remind_tool");

		post(center, "com.tencent.mm", "张三(2)", "晚上一起吃饭");
		post(center, "com.example.other", "广告", "不在名单里");
		post(center, context.getPackageName(), "自己", "自己的通知");
		assertEquals(1, list.getChildCount());
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals("张三：晚上一起吃饭", rowText(list.getChildAt(0)));
		post(center, "com.tencent.mm", "张三", "还有一条");
		assertEquals("收到2条消息", rowText(list.getChildAt(0)));
		install("com.tencent.mobileqq");
		post(center, "com.tencent.mobileqq", "李四", null);
		assertEquals("李四:", rowText(list.getChildAt(1)));

		context.getSharedPreferences("settings", 0).edit()
				.putBoolean("help_function_selector_switcher", false).commit();
		post(center, "com.tencent.mm", "张三", "关掉后");
		assertEquals("收到2条消息", rowText(list.getChildAt(0)));
	}

	@Test
	public void thirdAppMovesTheRowsIntoAScrollAndATapOpensTheFirstNotice() {
		// Each dispatch passes the newly installed package's ApplicationInfo and its text.
		NoticeDispatcher dispatcher = NoticeDispatcher.getInstance(context);
		dispatcher.dispatch("screen_saver_software_notice", install("com.tencent.mm"), "a: 1");
		dispatcher.dispatch("screen_saver_software_notice", install("com.tencent.mobileqq"), "b: 2");
		dispatcher.dispatch("screen_saver_software_notice", install("com.android.mms"), "c: 3");
		settle();
		ViewGroup list = (ViewGroup) view("saver_remind_tool");
		// With three apps, the list holds a single child whose remind_scroll_layout carries the
		// three rows in dispatch order.
		assertEquals(1, list.getChildCount());
		ViewGroup scroll = (ViewGroup) list.getChildAt(0).findViewById(
				ResourceUtil.getViewId(context, "remind_scroll_layout"));
		assertEquals(3, scroll.getChildCount());
		assertEquals("c: 3", rowText(scroll.getChildAt(2)));

		View pulse = view("saver_msg_remind");
		assertEquals(View.VISIBLE, pulse.getVisibility());
		pulse.performClick();
		// Tapping the pulse starts the launcher of the first dispatched package.
		Intent opened = shadowOf(context).getNextStartedActivity();
		assertEquals("com.tencent.mm", opened.getComponent().getPackageName());
	}

	@Test
	public void pushedReminderShowsAndATapOpensItsEntry() throws Exception {
		Entry entry = new Entry(new JSONObject("{\"id\":\"102901\",\"text\":\"今天签到了吗\","
				+ "\"action\":\"android.intent.action.VIEW\",\"data\":\"http://203.0.113.10/help/sign.html\"}"),
				null);
		// Both static fields of RemindPushManager are set before the broadcast is sent.
		RemindPushManager.lastPushedEntry = entry;
		RemindPushManager.currentEntry = entry;
		context.sendBroadcast(new Intent("com.lf.remind.push.msg"));
		settle();
		ViewGroup special = (ViewGroup) view("saver_remind_special");
		assertEquals(1, special.getChildCount());
		assertEquals("今天签到了吗", rowText(special.getChildAt(0)));

		view("saver_msg_remind").performClick();
		Intent opened = shadowOf(context).getNextStartedActivity();
		assertNotNull(opened);
		// The tap opens the entry's VIEW data, and the pulse is then no longer visible.
		assertEquals("http://203.0.113.10/help/sign.html", opened.getDataString());
		assertTrue(view("saver_msg_remind").getVisibility() != View.VISIBLE);
	}
}
