/*
 * These tests run wall-type and other special items through TaskControlManager against the stub
 * backend. Each test rewrites or picks a served item, loads the list, and runs the item. It then
 * drives the wall's dialog, buttons, install broadcasts, a content provider or a screen, and
 * checks the server's income rows and IncomeManager's total. setUp does not load the manager:
 * every test loads it itself after any table edit, so the loaded list reflects the edit. The
 * background threads of the Waps and Dianru walls are interrupted to cut their waits short, and
 * the Dianru thread is reached through reflection.
 */
package com.lf.mm.control.task;

import aga.fdf.grd.os.df.AppSummaryObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;
import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.TaskControlManagerTest;
import com.lf.mm.control.money.IncomeManager;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** The offer walls run from a task item through TaskControlManager to their reward post. */
@RunWith(RobolectricTestRunner.class)
public class WallRunTest extends TaskRunBase {

	@Before
	public void setUp() throws Exception {
		// The manager stays unset here; each test loads it after making its own table edits.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		TaskControlManagerTest.quota(backend.server(), 20);
	}

	/** The reading task's item is served as the given kind, and the task list is loaded. */
	private TaskItem start(String typeId, String platform) throws Exception {
		synchronized (backend.server()) {
			for (Map<String, Object> group : backend.server().table("task_groups")) {
				if ("1003".equals(group.get("task_id"))) {
					Map<String, Object> item = (Map<String, Object>) ((List) group.get("items")).get(0);
					item.put("type_id", typeId);
					Map<String, Object> extra = new HashMap<String, Object>();
					extra.put("platform", platform);
					item.put("extra", extra);
				}
			}
		}
		manager = TaskControlManagerTest.load(activity, backend.server(), new ArrayList<String>());
		manager.updateContext(activity);
		TaskInfo group = TaskControlManagerTest.find(manager.getTaskList(), "每日阅读");
		TaskItem item = group.getTasks().get(0);
		manager.reportTask(item);
		manager.setTaskListener(listener);
		manager.resumeTasks();
		shadowOf(Looper.getMainLooper()).idle();
		return item;
	}

	/**
	 * Sends only the PACKAGE_ADDED broadcast, with a package: URI, from the application context
	 * and then runs the receivers on the main looper. The package manager is not told about the
	 * app.
	 */
	private void installed(String packageName) {
		activity.getApplicationContext().sendBroadcast(
				new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void awaitIncome() throws Exception {
		TaskControlManagerTest.await(new Callable<Boolean>() {
			public Boolean call() {
				return backend.server().getRequests().toString().contains("/money/addIncome.json");
			}
		});
		assertTrue(backend.server().getRequests().toString().contains("/money/addIncome.json"));
	}

	@Test
	public void wapsWallCreditsThePointsOfAnAppInstalledFromIt() throws Exception {
		start("50", "waps");
		// the wall lists the offers; the first one is downloaded and installed while the wall
		// stays open
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		installed("com.example.waps.cleaner");
		// The await ends once the receiver's pendingOrderIds list is empty after the install
		// broadcast has been handled.
		TaskControlManagerTest.await(new Callable<Boolean>() {
			public Boolean call() {
				return TaskWapsWall.pkgReceiver.pendingOrderIds.isEmpty();
			}
		});
		// the queue thread holds each install 20 s before the query: cut that wait short
		TaskWapsWall.thread.interrupt();
		awaitIncome();
		// pointsBalance is a static field of the wall, read after the income post.
		assertEquals(100, TaskWapsWall.pointsBalance);
		List<Map<String, Object>> incomes = backend.server().table("incomes");
		assertEquals("waps", incomes.get(incomes.size() - 1).get("source"));
		// the wall's queue thread ends
		TaskWapsWall.thread.interrupt();
	}

	/**
	 * A depth-first search that checks the view itself before its children and returns the first
	 * Button whose text equals text, or null if there is none.
	 */
	private static Button button(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button b = button(((ViewGroup) view).getChildAt(i), text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	@Test
	public void dianruWallCreditsThePointsOfAnAppInstalledFromIt() throws Exception {
		start("50", "dianru");
		// The Dianru wall's UI sits in this activity's content view, so its install button is
		// found there.
		Button install = button(activity.findViewById(android.R.id.content), "安装");
		assertNotNull(install);
		install.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		installed("com.example.dr.account");
		// the poller holds each install 45 s before the query: cut that wait short
		double before = IncomeManager.getInstance(activity).getTotalIncome();
		// pollThread is a private static field, so it is made accessible and read with a null
		// receiver.
		Field f = TaskDianruWall.class.getDeclaredField("pollThread");
		f.setAccessible(true);
		((Thread) f.get(null)).interrupt();
		awaitIncome();
		List<Map<String, Object>> incomes = backend.server().table("incomes");
		assertEquals("dianru", incomes.get(incomes.size() - 1).get("source"));
		TaskControlManagerTest.await(new Callable<Boolean>() {
			public Boolean call() {
				return !results.isEmpty();
			}
		});
		assertEquals("[done 1]", results.toString());
		// the credited points (120) show in the balance
		assertEquals(before + 1.2, IncomeManager.getInstance(activity).getTotalIncome(), 0.001);
		TaskDianruWall.release(activity);
	}

	/**
	 * Reports the item, sets the listener and resumes, in the same order as start(), then idles
	 * the main looper.
	 */
	private void run(TaskItem item) {
		manager.reportTask(item);
		manager.setTaskListener(listener);
		manager.resumeTasks();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The app is installed, with a launcher activity. */
	private void install(String packageName) {
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);
	}

	/** The item is done, and its value is credited by the backend and shows in the balance. */
	private void assertCredited(TaskItem item, final double before, double value) throws Exception {
		TaskControlManagerTest.await(new Callable<Boolean>() {
			public Boolean call() {
				return IncomeManager.getInstance(activity).getTotalIncome() > before && !results.isEmpty();
			}
		});
		assertEquals("done 1", results.get(results.size() - 1));
		assertTrue(item.isFinished());
		List<Map<String, Object>> incomes = backend.server().table("incomes");
		assertEquals(value, ((Number) incomes.get(incomes.size() - 1).get("value")).doubleValue(), 0.001);
		assertEquals(before + value, IncomeManager.getInstance(activity).getTotalIncome(), 0.001);
	}

	@Test
	public void dianleDownloadIsCreditedOnceItsAppIsInstalled() throws Exception {
		// The list is loaded unedited; the "随手便签" group's first item belongs to the "点乐" platform.
		manager = TaskControlManagerTest.load(activity, backend.server(), new ArrayList<String>());
		manager.updateContext(activity);
		TaskItem item = TaskControlManagerTest.find(manager.getTaskList(), "随手便签").getTasks().get(0);
		assertEquals("点乐", item.getPlatform().getExtra());
		double before = IncomeManager.getInstance(activity).getTotalIncome();
		run(item);
		// the wall downloads the app, and the user installs it
		install("com.example.dianle.notes");
		assertCredited(item, before, 1.6);
	}

	/** The DIY wall's first ad, a download item of its source ("三有") in the list, is started. */
	private TaskItem diyItem(AppSummaryObject ad) throws Exception {
		manager = TaskControlManagerTest.load(activity, backend.server(), new ArrayList<String>());
		manager.updateContext(activity);
		TaskItem item = TaskControlManagerTest.find(manager.getTaskList(), "计步助手").getTasks().get(0);
		if (ad != null) {
			item.setTag(ad);
		}
		run(item);
		return item;
	}

	@Test
	public void diyWallDownloadIsCreditedOnceItsAppIsOpened() throws Exception {
		// The first run only records done and leaves status -3; the credit comes from the second
		// run, after the app is present.
		TaskItem item = diyItem(null);
		assertEquals("[done 1]", results.toString());
		assertEquals(-3, item.getStatus());
		// the wall installed the app; the user opens it from the task
		double before = IncomeManager.getInstance(activity).getTotalIncome();
		install("com.example.diy.steps");
		run(item);
		assertCredited(item, before, 0.8);
	}

	@Test
	public void diyWallDownloadOfAnUnknownAdFails() throws Exception {
		// Ad 599 is tagged onto the item, and the run ends with the download error and status -1.
		TaskItem item = diyItem(new AppSummaryObject(599));
		assertEquals("[error 下载失败]", results.toString());
		assertEquals(-1, item.getStatus());
	}

	/** The share group of the list is started from its card and shared to WeChat. */
	@Test
	public void shareIsCreditedOnceTheShareSucceeds() throws Exception {
		manager = TaskControlManagerTest.load(activity, backend.server(), new ArrayList<String>());
		TaskInfo share = TaskControlManagerTest.find(manager.getTaskList(), "分享有礼");
		assertNotNull(share);
		// The share group is made current before TaskActivity is built, so the screen opens on its
		// card.
		manager.setCurrentTask(share);
		// the Dianru wall of an earlier test left its receiver on that test's application
		TaskDianruWall.pkgReceiver = null;
		final double before = IncomeManager.getInstance(activity).getTotalIncome();
		// TaskActivity is built from the application's own classes, and its bottom layout is what
		// gets clicked.
		Activity screen = Robolectric.buildActivity(com.lf.mm.activity.content.TaskActivity.class).setup().get();
		assertEquals("立即分享", ((TextView) view(screen, "ssmm_task_text_bottom_install")).getText().toString());
		view(screen, "ssmm_task_layout_bottom").performClick();
		awaitIncome();
		List<Map<String, Object>> incomes = backend.server().table("incomes");
		Map<String, Object> income = incomes.get(incomes.size() - 1);
		// The share is posted with type_status "40" and a value of 0.1.
		assertEquals("40", income.get("type_status"));
		assertEquals(0.1, ((Number) income.get("value")).doubleValue(), 0.001);
		TaskControlManagerTest.await(new Callable<Boolean>() {
			public Boolean call() {
				return IncomeManager.getInstance(activity).getTotalIncome() > before;
			}
		});
		assertTrue(share.getTasks().get(0).isFinished());
		assertEquals(before + 0.1, IncomeManager.getInstance(activity).getTotalIncome(), 0.001);
		// the screen's figure counts up to the new total once the finished card has moved away
		String total = "¥ " + new DecimalFormat("0.00").format(before + 0.1);
		TextView figure = (TextView) view(screen, "text_cur_income");
		// At most 100 rounds, each 20 ms of real time plus 100 ms of looper time, so the loop ends
		// even if the figure never matches. The 2 s idle and the assert after it then report the
		// result.
		for (int i = 0; i < 100 && !total.equals(figure.getText().toString()); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(total, figure.getText().toString());
	}

	/**
	 * Views are looked up by resource name through ResourceUtil.
	 */
	private static View view(Activity a, String id) {
		return a.findViewById(ResourceUtil.getViewId(a, id));
	}

	/** The SMS inbox: unread messages, sender and body. */
	public static final class SmsInbox extends ContentProvider {
		static final List<String[]> unread = new ArrayList<String[]>();

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "address", "body" });
			for (String[] row : unread) {
				cursor.addRow(row);
			}
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** A step with an SMS sender condition is complete only once such a message has come in. */
	@Test
	public void smsSenderConditionIsMetWhenTheMessageArrives() throws Exception {
		// The provider is registered under the "sms" authority, which is where the condition reads
		// the inbox.
		Robolectric.buildContentProvider(SmsInbox.class).create("sms");
		SmsInbox.unread.clear();
		manager = TaskControlManagerTest.load(activity, backend.server(), new ArrayList<String>());
		TaskItem item = TaskControlManagerTest.find(manager.getTaskList(), "每日阅读").getTasks().get(0);
		item.setPackageName("com.example.sms");
		item.setTaskTime(1000);
		// The step is given a package, a task time of 1000 and an sms_sender condition for 10086,
		// before its record is fetched from TaskRecordCache.
		item.setTaskCfg("sms_sender:10086");
		TaskCondition condition = TaskRecordCache.getInstance(activity).getRecord(item);
		condition.setTaskInfo(item);
		assertTrue(!condition.tryComplete());
		SmsInbox.unread.add(new String[] { "10086", "验证码 1234" });
		activity.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(condition.tryComplete());
		condition.release();
	}
}
