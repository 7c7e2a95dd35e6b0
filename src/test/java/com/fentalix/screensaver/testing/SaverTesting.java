package com.fentalix.screensaver.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helpers of the lock-screen tests: records broadcasts, waits for background work, and
 * clears the singletons that an earlier test's application left behind.
 */
public final class SaverTesting {

	public interface Condition {
		boolean holds();
	}

	public static void await(Condition condition) throws InterruptedException {
		for (int i = 0; i < 250 && !condition.holds(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The actions of the broadcasts that arrive, in order. */
	public static List<Intent> record(Context context, String... actions) {
		final List<Intent> received = new ArrayList<Intent>();
		IntentFilter filter = new IntentFilter();
		for (String action : actions) {
			filter.addAction(action);
		}
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				received.add(intent);
			}
		}, filter);
		return received;
	}

	public static void awaitCount(final List<?> list, final int count) throws InterruptedException {
		await(new Condition() {
			public boolean holds() {
				return list.size() >= count;
			}
		});
	}

	public static void resetStatic(Class<?> type, String field) throws Exception {
		Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}
}
