/*
 * Tests the push machinery against a fake backend. TimeTickDispatcher counts minute ticks and
 * reloads its listeners every 60. PushNotificationManager shows one status-bar notification per
 * entry and routes its click. RemindPushManager sends a lock-screen reminder only on wifi and only
 * once per day. setUp clears the static singletons and the last pushed entry so tests don't leak
 * state. tick() sends the system minute broadcast and runs the main looper so receivers act before
 * the test checks them.
 */
package com.velnemex.entrance.tools.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.screensaver.testing.SaverTesting;
import com.lf.controler.tools.NetWorkManager;
import com.lf.mm.testing.BackendRule;
import com.velnemex.remind.message.push.RemindPushManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	@Rule
	public BackendRule backend = new BackendRule();

	/**
	 * The Robolectric application that all managers and preferences here share.
	 */
	private final Application context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		SaverTesting.resetStatic(TimeTickDispatcher.class, "instance");
		SaverTesting.resetStatic(EntryManager.class, "instance");
		SaverTesting.resetStatic(NetWorkManager.class, "instance");
		SaverTesting.resetStatic(PushNotificationManager.class, "instance");
		SaverTesting.resetStatic(RemindPushManager.class, "lastPushedEntry");
		// Every test starts on wifi unless it switches.
		network(ConnectivityManager.TYPE_WIFI);
	}

	private void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Builds a connected NetworkInfo of the given type.
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type,
				0, true, NetworkInfo.State.CONNECTED);
		// Sets the type name field directly so getTypeName() reports WIFI or MOBILE to match the
		// type.
		ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI"
				: "MOBILE");
		shadowOf(cm).setActiveNetworkInfo(info);
	}

	private void tick() {
		context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		// Idling delivers the broadcast to registered receivers synchronously.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Map<String, Object> entry(String id) {
		// The returned map is the server's live row, so edits to it change what the backend
		// serves.
		for (Map<String, Object> e : backend.server().table("entries")) {
			if (id.equals(e.get("id"))) {
				return e;
			}
		}
		// The missing id is the assertion message.
		throw new AssertionError(id);
	}

	@Test
	public void minuteTicksUpdateTheListenersAndReloadThemHourly() {
		TimeTickDispatcher dispatcher = TimeTickDispatcher.getInstance(context);
		final int[] calls = new int[2];
		TimeTickDispatcher.addListener(new PushListener() {
			public void onUpdate() {
				calls[0]++;
			}

			public void onReload() {
				calls[1]++;
			}
		});
		for (int i = 0; i < 59; i++) {
			tick();
		}
		// 59 ticks give 59 updates and no reload.
		assertEquals(59, calls[0]);
		assertEquals(0, calls[1]);
		tick();
		// The 60th tick brings the count to 60 and fires the first reload.
		assertEquals(60, dispatcher.getCount());
		assertEquals(1, calls[1]);
	}

	@Test
	public void statusBarPushShowsOneEntryOnceAndItsClickOpensIt() throws Exception {
		((Map<String, Object>) entry("102601").get("extra")).put("hour_from", "0000");
		((Map<String, Object>) entry("102601").get("extra")).put("hour_end", "2359");
		final NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating the manager starts the push pass; the await polls until the notification
		// appears.
		PushNotificationManager.getInstance(context);
		SaverTesting.await(new SaverTesting.Condition() {
			public boolean holds() {
				return shadowOf(nm).getNotification(20140403) != null;
			}
		});
		Notification shown = shadowOf(nm).getNotification(20140403);
		assertNotNull(shown);
		assertEquals("有新的精彩推荐", shown.tickerText);
		// The pushed entry is remembered under "idp" plus its id.
		assertTrue(context.getSharedPreferences("push_bean_id", 0).getBoolean("idp102601", false));

		// The next pass skips the pushed entry; the other one waits for its third start.
		nm.cancelAll();
		// Called after cancelAll, so a null read proves this pass showed nothing new.
		PushNotificationManager.pushNotification(PushNotificationManager.getInstance(context));
		assertNull(shadowOf(nm).getNotification(20140403));

		// The click's broadcast goes to the receiver that the manifest declares for it.
		Intent click = shadowOf(shown.contentIntent).getSavedIntent();
		List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(click, 0);
		// Confirms the manifest routes the click intent to PushClickReceiver before calling it
		// directly.
		assertEquals(PushClickReceiver.class.getName(), receivers.get(0).activityInfo.name);
		new PushClickReceiver().onReceive(context, click);
		Intent opened = shadowOf(context).getNextStartedActivity();
		assertNotNull(opened);
		// The started activity's data string carries the entry's text.
		assertEquals("试玩数独大师, 最高可得1.2元", opened.getDataString());
	}

	@Test
	public void lockScreenReminderIsPushedOnWifiOnlyOncePerDay() throws Exception {
		Map<String, Object> second = new HashMap<String, Object>(entry("102901"));
		second.put("id", "102902");
		// A copy of entry 102901 under a new id gives a second entry for the next day's push.
		backend.server().table("entries").add(second);
		network(ConnectivityManager.TYPE_MOBILE);
		List<Intent> pushed = SaverTesting.record(context, "com.lf.remind.push.msg");
		// Records each broadcast of both actions into lists the test can count.
		List<Intent> updated = SaverTesting.record(context, EntryManager.ACTION_ENTRY_UPDATE);
		new RemindPushManager(context);
		// The manager loads entries on construction, so ticking waits for its first update
		// broadcast.
		SaverTesting.awaitCount(updated, 1);
		tick();
		// On a mobile network a tick pushes nothing.
		assertTrue(pushed.isEmpty());

		network(ConnectivityManager.TYPE_WIFI);
		tick();
		assertEquals(1, pushed.size());
		assertEquals("102901", RemindPushManager.lastPushedEntry.getId());
		// The first wifi tick pushes 102901 and makes it both the last pushed and the current
		// entry.
		assertEquals("102901", RemindPushManager.currentEntry.getId());
		tick();
		// A further tick the same day does not push again.
		assertEquals(1, pushed.size());

		// A manager started later measures the gap since the stored push in real hours.
		SimpleDateFormat stamp = new SimpleDateFormat("yyyyMMddHH");
		for (int hoursAgo : new int[] { 23, 25 }) {
			context.getSharedPreferences("remind_push", 0).edit().putLong("last_push_time",
					Long.parseLong(stamp.format(new Date(System.currentTimeMillis() - hoursAgo
							* 3600000L)))).commit();
			new RemindPushManager(context);
			// Each new manager must finish its own entry load, one more update than before.
			SaverTesting.awaitCount(updated, updated.size() + 1);
			tick();
			// 23 hours is under a day, so the count stays 1; 25 hours allows a second push.
			assertEquals(hoursAgo < 24 ? 1 : 2, pushed.size());
		}
		// The second push picks the entry not yet pushed.
		assertEquals("102902", RemindPushManager.lastPushedEntry.getId());
	}
}
