/*
 * Tests FriendIncome.loadFriendIncome, which reads its config through AppParamsManager. A fetch
 * that cannot reach the server is reported through onError with code -9, a fetch that succeeds
 * returns an AppConfig, and once loaded the config is kept, so later loads do not fetch it again.
 */
package com.fentalix.controler.tools.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lf.mm.control.callback.FriendIncome;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppParamsManagerTest {

	@Rule
	public BackendRule backend = new BackendRule();

	private final Application context = RuntimeEnvironment.getApplication();

	/**
	 * Either callback counts the latch down, so load can wait on whichever one arrives; the field
	 * of the branch not taken keeps its default of 0 or null.
	 */
	static class Result implements IncomeCallback {
		final CountDownLatch done = new CountDownLatch(1);
		Object value;
		int error;

		public void onError(int code, String message) {
			error = code;
			done.countDown();
		}

		public void onSuccess(Object params) {
			value = params;
			done.countDown();
		}
	}

	/**
	 * Waits up to 10 s; if neither callback fires, assertTrue fails the test.
	 */
	private Result load() throws InterruptedException {
		Result result = new Result();
		FriendIncome.loadFriendIncome(context, result);
		assertTrue(result.done.await(10, TimeUnit.SECONDS));
		return result;
	}

	@Test
	public void loadsTheConfigThatAppKeyUrlNamesOnce() throws Exception {
		// Clears the singleton so a config loaded by an earlier test cannot skip the fetch this
		// test counts.
		ReflectionHelpers.setStaticField(AppParamsManager.class, "instance", null);
		// The old port is saved so it can be restored for the successful load.
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1"); // the server cannot be reached
		assertEquals(-9, load().error);

		System.setProperty("http.proxyPort", port);
		// The success value is the AppConfig itself.
		AppConfig config = (AppConfig) load().value;
		assertEquals(0.2, config.getJson("task_income").getDouble("default"), 1e-9);
		// A missing section gives null rather than an exception.
		assertNull(config.getJsonObject("no_such_section"));
		// These values are read from the config that was just loaded.
		assertEquals(0.1, FriendIncome.getFriendPer(context), 1e-9);
		assertEquals(1.0, FriendIncome.getFriendUnitPrice(context), 1e-9);
		// A third load must be served from the kept config.
		load();
		int fetches = 0;
		// The blocked first attempt never reached the server, so the single counted fetch belongs
		// to the second load.
		for (String r : backend.server().getRequests()) {
			fetches += r.equals("GET 203.0.113.10/config/app_key.json") ? 1 : 0;
		}
		assertEquals(1, fetches); // the config is kept once it is loaded
	}
}
