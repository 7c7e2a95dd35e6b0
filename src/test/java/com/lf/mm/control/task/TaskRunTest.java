/*
 * Each test takes one task item from the list that TaskControlManagerTest loads off the stub
 * backend and runs it through the manager against a Robolectric activity. It then checks two
 * outcomes: the line the inherited listener adds to results, and whether a /money/addIncome.json
 * request reached the server. start() is the common path: find the group by title, report its
 * item, set the listener, then resume. Outcomes are awaited by polling, because the tests do not
 * expect them to be there when resumeTasks returns. A task's app is made present by giving the
 * shadow package manager an activity and intent filter before the task looks for it.
 */
package com.lf.mm.control.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.lf.mm.activity.content.WebTaskActivity;
import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.TaskControlManagerTest;
import com.lf.mm.control.money.IncomeManager;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Running one task item through TaskControlManager to its reward post. */
@RunWith(RobolectricTestRunner.class)
public class TaskRunTest extends TaskRunBase {

	@Before
	public void setUp() throws Exception {
		// Each test gets a fresh activity, and started intents are later read from its shadow.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The quota of 20 is put on the server before the list is loaded, so the loaded list is
		// served with it in place.
		TaskControlManagerTest.quota(backend.server(), 20);
		manager = TaskControlManagerTest.load(activity, backend.server(), new ArrayList<String>());
		// The manager is pointed at this test's activity, so the intents it starts can be read
		// back through shadowOf(activity).
		manager.updateContext(activity);
	}

	/**
	 * Starts the group's first item (index 0).
	 */
	private TaskItem start(String title) {
		return start(title, 0);
	}

	/**
	 * The listener is set before resumeTasks, so any callback made while resuming is recorded in
	 * results. An index past the end of the group's tasks makes get() throw
	 * IndexOutOfBoundsException.
	 */
	private TaskItem start(String title, int index) {
		TaskInfo group = TaskControlManagerTest.find(manager.getTaskList(), title);
		TaskItem item = group.getTasks().get(index);
		manager.reportTask(item);
		manager.setTaskListener(listener);
		manager.resumeTasks();
		return item;
	}

	/**
	 * Returns once results holds anything, whether a done or an error line; callers then compare
	 * the whole list, so a second line arriving later is not waited for.
	 */
	private void awaitResult() throws Exception {
		TaskControlManagerTest.await(new Callable<Boolean>() {
			public Boolean call() {
				return !results.isEmpty();
			}
		});
	}

	/**
	 * Sends one BROADCAST_ACTIVITY per counted second and then one BROADCAST_FINISHED, each tagged
	 * with this app's package and the page URL as ID. For example, browse(url, 30) sends 30
	 * activity broadcasts and then the finish. No real time passes between them.
	 */
	private void browse(String url, int seconds) {
		for (int i = 0; i < seconds; i++) {
			activity.sendBroadcast(new Intent(WebTaskActivity.BROADCAST_ACTIVITY)
					.putExtra(WebTaskActivity.TAG, activity.getPackageName()).putExtra(WebTaskActivity.ID, url));
		}
		activity.sendBroadcast(new Intent(WebTaskActivity.BROADCAST_FINISHED)
				.putExtra(WebTaskActivity.TAG, activity.getPackageName()).putExtra(WebTaskActivity.ID, url));
	}

	@Test
	public void webReadingPostsTheRewardAfterTheRequiredTime() throws Exception {
		TaskItem item = start("每日阅读");
		// getNextStartedActivity hands back the oldest intent that was started and not yet read,
		// and removes it, so each call sees a new one.
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebTaskActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(item.getZipPath(), page.getStringExtra("showUri"));
		browse(item.getZipPath(), 30);
		awaitResult();
		assertEquals("[done 100301]", results.toString());
		assertTrue(backend.server().getRequests().toString().contains("/money/addIncome.json"));
	}

	/**
	 * Here a real WebTaskActivity is built from the started intent and paused after about 2.5 s of
	 * wall-clock time. That is short of the required time, so only the error line appears, the
	 * page is finishing, and no income post is made.
	 */
	@Test
	public void webReadingClosedTooEarlyAsksForTheRest() throws Exception {
		start("每日阅读");
		Intent page = shadowOf(activity).getNextStartedActivity();
		ActivityController<WebTaskActivity> reading = Robolectric.buildActivity(WebTaskActivity.class, page).setup();
		// Each round sleeps 100 ms of real time and then runs the main-looper work that has come
		// due: 25 × 100 ms = 2.5 s in all.
		for (int i = 0; i < 25; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		reading.pause();
		awaitResult();
		assertEquals("[error 需要浏览30秒才能获取收益]", results.toString());
		assertTrue(reading.get().isFinishing());
		assertTrue(!backend.server().getRequests().toString().contains("/money/addIncome.json"));
	}

	/** The task's app is on the device, with a launcher activity. */
	private void install(String packageName) {
		install(packageName, Intent.CATEGORY_LAUNCHER);
	}

	/**
	 * Registers component <package>/<package>.Main, unless it is already there, with a MAIN filter
	 * in the given category. For example, install("com.example.sudoku") yields a launcher entry
	 * that can be resolved for that package.
	 */
	private void install(String packageName, String category) {
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		ShadowPackageManager pm = shadowOf(activity.getPackageManager());
		pm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(category);
		pm.addIntentFilterForActivity(main, filter);
	}

	/**
	 * With the app already present, the download item opens it and is credited; its listener line
	 * carries the item id.
	 */
	@Test
	public void downloadOfAnInstalledAppOpensItAndPostsTheReward() throws Exception {
		install("com.example.sudoku");
		start("数独大师");
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.example.sudoku", opened.getComponent().getPackageName());
		awaitResult();
		assertEquals("[done 100101]", results.toString());
		assertTrue(backend.server().getRequests().toString().contains("/money/addIncome.json"));
	}

	/**
	 * Item 1 of the group, of type "20", launches the app and leaves a pending record file,
	 * omiss/1001, under the task data dir. processLatestTask settles that record or drops it
	 * depending on how old it is.
	 */
	@Test
	public void signInIsSettledOnceTheAppWasUsedLongEnough() throws Exception {
		install("com.example.sudoku");
		TaskItem sign = start("数独大师", 1);
		assertEquals("20", sign.getTypeId());
		assertEquals("com.example.sudoku", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
		File pending = new File(new File(PushUtils.getTaskDataDir(activity), "omiss"), "1001");
		assertTrue(pending.exists());
		// too early: the user is told how long to use the app, and the record is dropped
		PendingTaskManager.getInstance(activity).processLatestTask();
		assertEquals("需要体验满1分钟才能完成任务", ShadowToast.getTextOfLatestToast());
		assertTrue(!pending.exists());

		// The item is run again, which launches the app once more. Its record is then backdated
		// 120000 ms (two minutes), so the next processLatestTask settles it and the income post
		// follows.
		manager.reportTask(sign);
		manager.resumeTasks();
		pending.setLastModified(System.currentTimeMillis() - 120000L);
		PendingTaskManager.getInstance(activity).processLatestTask();
		TaskControlManagerTest.await(new Callable<Boolean>() {
			public Boolean call() {
				return backend.server().getRequests().toString().contains("/money/addIncome.json");
			}
		});
		assertTrue(!pending.exists());
	}

	/**
	 * Nothing is installed, so the app cannot be found. The error line is already in results when
	 * start returns, as the assertion is made without awaiting.
	 */
	@Test
	public void signInOfARemovedAppIsAnError() throws Exception {
		start("数独大师", 1);
		assertEquals("[error 应用已删除]", results.toString());
	}
	@Test
	public void duoMengDownloadIsCreditedByTheMissionListener() throws Exception {
		List<String> platforms = new ArrayList<String>();
		// getTaskList is used untyped here, so each element is cast to TaskInfo to read its extra.
		for (Object o : manager.getTaskList()) {
			platforms.add(((TaskInfo) o).getExtra());
		}
		// The collected list is the failure message, so a failing run shows which extras were
		// loaded.
		assertTrue(platforms.toString(), platforms.contains("多盟") && platforms.contains("点乐"));
		TaskItem item = start("掌上菜谱");
		assertEquals("10", item.getTypeId());
		TaskControlManagerTest.await(new Callable<Boolean>() {
			public Boolean call() {
				return backend.server().getRequests().toString().contains("/money/addIncome.json");
			}
		});
		awaitResult();
		assertEquals("done " + item.getTaskId(), results.get(0));
		// The assertion holds the item's status after a credited run at -3.
		assertEquals(-3, item.getStatus());
	}

	/**
	 * This bypasses start() because the id must be changed before reportTask reads the item.
	 */
	@Test
	public void duoMengDownloadThatFailsIsAnError() throws Exception {
		TaskItem item = TaskControlManagerTest.find(manager.getTaskList(), "掌上菜谱").getTasks().get(0);
		// an ad that the DuoMeng SDK no longer has fails to download
		item.setTaskId("9999");
		manager.reportTask(item);
		manager.setTaskListener(listener);
		manager.resumeTasks();
		awaitResult();
		assertEquals("[error 下载失败]", results.toString());
		// A failed download leaves the item's status at -1.
		assertEquals(-1, item.getStatus());
	}
	@Test
	public void duoMengWallCreditsItsNewPointsOnce() throws Exception {
		// The wall is built directly rather than through the manager, with an item id of "wall",
		// so the listener's line reads "done wall".
		TaskDuoMengWall wall = new TaskDuoMengWall(activity);
		TaskItem wallItem = new TaskItem();
		wallItem.setTaskId("wall");
		wall.setTaskInfo(wallItem);
		wall.setCallback(listener);
		// the wall opens; an app installed from it earns points
		wall.start2();
		// start2 shows a list dialog, and clicking entry 0 picks the first offer.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		TaskDuoMengWall.queryPoints(wall, activity);
		awaitResult();
		assertEquals("[done wall]", results.toString());
		assertTrue(backend.server().getRequests().toString().contains("/money/addIncome.json"));
		// the points were consumed, so a second query credits nothing
		int requests = backend.server().getRequests().size();
		TaskDuoMengWall.queryPoints(wall, activity);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(requests, backend.server().getRequests().size());
		// startWalls runs after the checks, and the test asserts nothing about its effect.
		manager.startWalls(activity);
	}
	@Test
	public void ownDownloadIsCreditedOnceItsAppIsInstalled() throws Exception {
		// The total is read before the run so that the later increase can be measured against it.
		final double before = IncomeManager.getInstance(activity).getTotalIncome();
		TaskItem item = start("数独大师");
		awaitResult();
		assertEquals("[done 100101]", results.toString());
		// the user installs the downloaded app
		install("com.example.sudoku");
		TaskControlManagerTest.await(new Callable<Boolean>() {
			public Boolean call() {
				// The broadcast is re-sent on every poll of the condition until the income total
				// rises above the starting value.
				activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.sudoku")));
				return IncomeManager.getInstance(activity).getTotalIncome() > before;
			}
		});
		List<Map<String, Object>> incomes = backend.server().table("incomes");
		assertEquals("100101", incomes.get(incomes.size() - 1).get("task_id"));
		// The credit is 0.5: for example, a total of 1.0 before must read 1.5 afterwards, within
		// 0.001.
		assertEquals(before + 0.5, IncomeManager.getInstance(activity).getTotalIncome(), 0.001);
		assertTrue(item.isFinished());
	}
	@Test
	public void marketPraiseIsCreditedOnlyAfterTimeInTheMarket() throws Exception {
		install("com.example.sudoku");
		install("com.tencent.android.qqdownloader");
		// The market package gets a second filter with the APP_MARKET category on the same .Main
		// component, as well as its launcher filter.
		install("com.tencent.android.qqdownloader", "android.intent.category.APP_MARKET");
		// The served table is edited while the server's monitor is held. Group 1003's first item
		// is rewritten to type "90", with the target package and platform in its extra, and then
		// the list is reloaded so the manager sees the new type.
		synchronized (backend.server()) {
			for (Map<String, Object> group : backend.server().table("task_groups")) {
				if ("1003".equals(group.get("task_id"))) {
					Map<String, Object> item = (Map<String, Object>) ((List) group.get("items")).get(0);
					item.put("type_id", "90");
					Map<String, Object> extra = new HashMap<String, Object>();
					extra.put("package", "com.example.sudoku");
					extra.put("platform", "qq");
					item.put("extra", extra);
				}
			}
		}
		manager = TaskControlManagerTest.load(activity, backend.server(), new ArrayList<String>());
		manager.updateContext(activity);
		start("每日阅读");
		Intent market = shadowOf(activity).getNextStartedActivity();
		// The market intent carries a details URI for the target package and is aimed at the
		// market package explicitly.
		assertEquals("market://details?id=com.example.sudoku", market.getDataString());
		assertEquals("com.tencent.android.qqdownloader", market.getPackage());
		// back too soon: no reward
		manager.startWalls(activity);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[error 写完评论才能给收益]", results.toString());
		// back after 20 s in the market
		MarketPraiseTask.pendingPraise.timestamp -= 30000;
		results.clear();
		manager.startWalls(activity);
		awaitResult();
		assertEquals("[done 100301]", results.toString());
		assertTrue(backend.server().getRequests().toString().contains("/money/addIncome.json"));
	}
	@Test
	public void timedTrialIsSettledAsADownloadOnceTheTimeIsUp() throws Exception {
		install("com.example.sudoku");
		TaskInfo group = TaskControlManagerTest.find(manager.getTaskList(), "数独大师");
		TaskItem trial = group.getTasks().get(0);
		// The type is changed only on the loaded item, before reportTask, so the server's table
		// keeps its original type.
		trial.setTypeId("5");
		manager.reportTask(trial);
		manager.setTaskListener(listener);
		manager.resumeTasks();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("体验1分钟即可获得收益", ShadowToast.getTextOfLatestToast());
		assertEquals("com.example.sudoku", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
		File pending = new File(new File(PushUtils.getTaskDataDir(activity), "omiss"), "1001");
		// The record written when the app was opened is backdated 120000 ms, so processLatestTask
		// settles it at once instead of it waiting out its time.
		pending.setLastModified(System.currentTimeMillis() - 120000L);
		PendingTaskManager.getInstance(activity).processLatestTask();
		TaskControlManagerTest.await(new Callable<Boolean>() {
			public Boolean call() {
				return backend.server().getRequests().toString().contains("/money/addIncome.json");
			}
		});
		// posted as a download step
		List<Map<String, Object>> incomes = backend.server().table("incomes");
		assertEquals("10", incomes.get(incomes.size() - 1).get("type_status"));
		assertTrue(!pending.exists());
	}
}
