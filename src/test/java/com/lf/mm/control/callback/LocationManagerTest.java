/*
 * Tests how LocationManager hands a location fix to a waiting TimedEntry. LocationClient's fix
 * comes from the system property LocationClient.SETTING, given as "latitude,longitude", and
 * without it no fix arrives. A Waiter counts its expire calls. It must fire once when a fix
 * arrives and not again later, or once after the 5.5 s timeout when no fix comes.
 */
package com.lf.mm.control.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.lf.mm.testing.BackendRule;
import com.lf.mm.testing.Singletons;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationManagerTest {

	@Rule
	public BackendRule backend = new BackendRule();

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Counts expire calls, so a second expiry after the fix would show as 2.
	 */
	static class Waiter extends TimedEntry {
		int calls;

		public void expire() {
			calls++;
		}
	}

	@Before
	public void fresh() {
		// Resetting before each test gives every test a manager with no location and no entry.
		Singletons.reset("com.lf.mm.control.callback.LocationManager");
	}

	@After
	public void noSetting() {
		// Clearing the property means later tests get no fix unless they set one.
		System.clearProperty(LocationClient.SETTING);
	}

	@Test
	public void aFixReachesTheWaitingEntryOnce() throws Exception {
		System.setProperty(LocationClient.SETTING, "30.5,114.25");
		LocationManager manager = LocationManager.getInstance(app);
		assertNull(manager.getLocation());
		Waiter waiter = new Waiter();
		manager.setEntry(waiter);
		manager.start();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, waiter.calls);
		assertEquals(30.5, manager.getLocation().getLatitude(), 0);
		assertEquals(114.25, manager.getLocation().getLongitude(), 0);
		// Moving the looper well past the timeout shows that the entry is not expired a second
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5600));
		assertEquals(1, waiter.calls);
	}

	@Test
	public void withoutAFixTheEntryGivesUpAfterFiveAndAHalfSeconds() throws Exception {
		LocationManager manager = LocationManager.getInstance(app);
		Waiter waiter = new Waiter();
		manager.setEntry(waiter);
		manager.start();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, waiter.calls);
		// Both real time and the looper's clock are moved past 5.5 s before the expiry is checked.
		Thread.sleep(5600);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5600));
		assertEquals(1, waiter.calls);
		assertNull(manager.getLocation());
	}
}
