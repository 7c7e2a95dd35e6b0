/*
 * Checks that TaskActivity's income text counts up to the new total: with a total of 5 and a
 * latest gain of 0.3, it shows 4.71 after 60 ms of looper time and 5.00 once 3 s more have run.
 */
package com.zentetec.content.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.lf.mm.control.money.IncomeManager;
import com.lf.mm.control.money.model.Balance;
import com.lf.mm.testing.BackendRule;
import com.lf.mm.testing.Singletons;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class IncomeAnimationTest {

	@Rule
	public BackendRule backend = new BackendRule();

	@Test
	public void addedIncomeCountsUpToTheNewTotal() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Grants the phone-state permission so checks for it succeed.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Singletons.reset("com.lf.mm.control.money.IncomeManager", "com.lf.mm.control.friend.SessionManager");
		Balance balance = new Balance();
		balance.setTotal("5");
		// 4.71, checked below, lies just above 5 − 0.3 = 4.70.
		balance.setLatest(0.3);
		IncomeManager.getInstance(app).updateBalance(balance);
		TaskActivity activity = Robolectric.buildActivity(TaskActivity.class).setup().get();
		activity.refreshIncome();
		// idleFor advances the simulated clock, so animation frames run without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
		assertEquals("¥ 4.71", activity.incomeText.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals("¥ 5.00", activity.incomeText.getText().toString());
	}
}
