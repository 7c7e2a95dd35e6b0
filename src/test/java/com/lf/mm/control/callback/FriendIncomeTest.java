package com.lf.mm.control.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lf.mm.testing.BackendRule;
import com.lf.mm.testing.Singletons;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FriendIncomeTest {

	@Rule
	public BackendRule backend = new BackendRule();

	@Test
	public void friendIncomeFiguresAreZeroUntilTheConfigIsLoaded() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Singletons.reset("com.fentalix.controler.tools.params.AppParamsManager");
		assertEquals(0.0, FriendIncome.getFriendPer(app), 0);
		final Object[] loaded = new Object[1];
		FriendIncome.loadFriendIncome(app, new IncomeCallback() {
			public void onError(int code, String message) {
				loaded[0] = message;
			}

			public void onSuccess(Object config) {
				loaded[0] = config;
			}
		});
		for (int i = 0; i < 300 && loaded[0] == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(loaded[0]);
		assertEquals(0.1, FriendIncome.getFriendPer(app), 0.001);
		assertEquals(1.0, FriendIncome.getFriendUnitPrice(app), 0.001);
	}
}
