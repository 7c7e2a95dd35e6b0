/*
 * Tests IncomeManager against the stub backend with user 10001 signed in. It covers refreshing the
 * balance and profile, storing the balance for a fresh instance, and task results that raise the
 * balance, show a toast and broadcast the amount. It also covers refusals made locally (a finished
 * task, an app not installed) and by the server (a second sign-in). Result records what an
 * IncomeCallback hears, and its await polls the main looper until either method has fired. Each
 * test resets the IncomeManager and SessionManager singletons first.
 */
package com.lf.mm.control.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.lf.mm.control.broadcast.BroadcastAction;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskItem;
import com.lf.mm.testing.BackendRule;
import com.lf.mm.testing.Singletons;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IncomeManagerTest {

	@Rule
	public BackendRule backend = new BackendRule();

	private final Application app = RuntimeEnvironment.getApplication();

	/** What a callback heard. */
	public static class Result implements IncomeCallback {
		public Object success;
		public int code;
		public String message;

		public void onError(int code, String message) {
			this.code = code;
			this.message = message;
		}

		public void onSuccess(Object result) {
			success = result;
		}

		/**
		 * Polls up to 300 times, 20 ms apart, stopping once success or message is set; an onError
		 * carrying a null message does not end the wait early.
		 */
		public Result await() throws InterruptedException {
			for (int i = 0; i < 300 && success == null && message == null; i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			return this;
		}
	}

	/** Starts from a fresh process state, with user 10001 (小明) signed in. */
	@Before
	public void signIn() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Singletons.reset("com.lf.mm.control.money.IncomeManager", "com.lf.mm.control.friend.SessionManager");
		// The first row of the backend's users table is merged as the session user, so requests
		// carry user 10001.
		SessionManager.getInstance(app).mergeUser(new JSONObject(backend.server().table("users").get(0)));
	}

	/**
	 * Builds an item whose platform is a group with the given main id. The tests use type "20" for
	 * the daily sign-in and "10" for an install or wall task.
	 */
	private static TaskItem task(String mainId, String id, String type, String title) {
		TaskInfo group = new TaskInfo();
		group.setTaskId(mainId);
		TaskItem item = new TaskItem();
		item.setPlatform(group);
		item.setTaskId(id);
		item.setTypeId(type);
		item.setTitle(title);
		return item;
	}

	@Test
	public void refreshLoadsBalanceAndProfileAndKeepsTheBalance() throws Exception {
		IncomeManager manager = IncomeManager.getInstance(app);
		// Before any refresh a fresh instance reports a total of 0.
		assertEquals(0, manager.getTotalIncome(), 0);
		Result r = new Result();
		manager.refreshIncome(r);
		assertEquals(Boolean.TRUE, r.await().success);
		// 10001's incomes in data.json, less the 10 yuan exchanged
		assertEquals(22.73, manager.getTotalIncome(), 0.001);
		assertEquals(12.73, manager.getAvailableIncome(), 0.001);
		assertEquals(10, manager.getWithdrawnIncome(), 0.001);
		assertEquals(1.0, manager.getInviteReward(), 0.001);
		assertEquals(0.1, manager.getCutOfSalesRate(), 0.001);
		// a new process reads the stored balance
		Singletons.reset("com.lf.mm.control.money.IncomeManager");
		// The balance string read by the new instance is the available 12.73, not the total.
		assertEquals("12.73", IncomeManager.getInstance(app).getRecordList().getAmount());
	}

	@Test
	public void refreshThatFailsKeepsTheBalanceAndReportsTheError() throws Exception {
		// With the server stopped, registerListener on its own starts a refresh whose failure
		// reaches the listener with a negative code, and the stored total stays "0".
		backend.server().stop();
		Result r = new Result();
		IncomeManager.getInstance(app).registerListener(r);
		r.await();
		assertNull(r.success);
		assertTrue(r.code < 0);
		assertEquals("0", IncomeManager.getInstance(app).getRecordList().getTotal());
	}

	@Test
	public void finishedTaskRaisesTheBalanceAndBroadcastsTheIncome() throws Exception {
		final List<Double> added = new ArrayList<Double>();
		// Collects the "value" extra of every income-add broadcast, so the list shows each amount
		// announced.
		app.registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context c, Intent intent) {
				added.add(intent.getDoubleExtra("value", 0));
			}
		}, new IntentFilter(BroadcastAction.incomeAddAction));
		IncomeManager manager = IncomeManager.getInstance(app);
		TaskItem sign = task("1001", "100102", "20", "每日签到");
		Result r = new Result();
		manager.postTaskResult(sign, r);
		assertEquals(Boolean.TRUE, r.await().success);
		assertEquals("收益增加0.1元", ShadowToast.getTextOfLatestToast());
		assertEquals("[0.1]", added.toString());
		assertEquals(0.1, manager.getTotalIncome(), 0.001);
		assertEquals(0.1, manager.getRecordList().getNewIncome(), 0.001);
		// The item is marked finished with a do count of 1, which the repeated post below checks
		// locally.
		assertTrue(sign.isFinished());
		assertEquals(1, sign.getDoNumber());

		// the finished task again: refused here, without a request
		int requests = backend.server().getRequests().size();
		Result again = new Result();
		manager.postTaskResult(sign, again);
		assertEquals("不能重复做任务哦", again.await().message);
		assertEquals(requests, backend.server().getRequests().size());
	}

	@Test
	public void refusedRewardShowsTheServersReason() throws Exception {
		IncomeManager manager = IncomeManager.getInstance(app);
		Result first = new Result();
		manager.postTaskResult(task("1001", "100102", "20", "每日签到"), first);
		assertEquals(Boolean.TRUE, first.await().success);
		// a second sign-in on the same day, from another copy of the task
		Result r = new Result();
		manager.postTaskResult(task("1001", "100102", "20", "每日签到"), r);
		// A fresh TaskItem is not marked finished, so this request reaches the server, which
		// refuses it with code -9 and its own message.
		assertEquals(-9, r.await().code);
		assertEquals("签到任务已经完成，增加收益失败", r.message);
	}

	@Test
	public void installTaskNeedsItsApp() throws Exception {
		TaskItem install = task("1001", "100101", "10", "数独大师");
		// No app with this package is installed in the test environment, so the post is refused
		// with code -9 before any reward.
		install.setPackageName("com.example.sudoku");
		Result r = new Result();
		IncomeManager.getInstance(app).postTaskResult(install, r);
		assertEquals("请先安装数独大师", r.await().message);
		assertEquals(-9, r.code);
	}

	@Test
	public void wallRewardIsPostedWithItsValueAndSource() throws Exception {
		TaskItem wall = task("2001", "200101", "10", "天气快报");
		Result r = new Result();
		// The value is passed as the string "0.5" with the source "waps". The server writes it as
		// the second row of other_tasks, after the row it already holds.
		IncomeManager.getInstance(app).postTaskDataResult(wall, "0.5", Boolean.TRUE, "waps", r);
		assertEquals(Boolean.TRUE, r.await().success);
		assertEquals(0.5, IncomeManager.getInstance(app).getTotalIncome(), 0.001);
		assertEquals("waps", backend.server().table("other_tasks").get(1).get("platform"));
	}
}
