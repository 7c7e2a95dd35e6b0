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
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.TaskControlManagerTest;
import com.lf.mm.control.money.IncomeManager;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskItem;
import com.lf.mm.control.task.tool.ThirdUTaskSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;

/** The offer walls run from a task item through TaskControlManager to their reward post. */
@RunWith(RobolectricTestRunner.class)
public class WallRunTest extends TaskRunBase {

	@Before
	public void setUp() throws Exception {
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
		TaskControlManagerTest.await(new Callable<Boolean>() {
			public Boolean call() {
				return TaskWapsWall.pkgReceiver.pendingOrderIds.isEmpty();
			}
		});
		// the queue thread holds each install 20 s before the query: cut that wait short
		TaskWapsWall.thread.interrupt();
		awaitIncome();
		assertEquals(100, TaskWapsWall.pointsBalance);
		List<Map<String, Object>> incomes = backend.server().table("incomes");
		assertEquals("waps", incomes.get(incomes.size() - 1).get("source"));
		// the wall's queue thread ends
		TaskWapsWall.thread.interrupt();
	}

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
		Button install = button(activity.findViewById(android.R.id.content), "安装");
		assertNotNull(install);
		install.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		installed("com.example.dr.account");
		// the poller holds each install 45 s before the query: cut that wait short
		double before = IncomeManager.getInstance(activity).getTotalIncome();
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

	@Test
	public void dianleDownloadIsPostedOnceItsApkIsThereAndInstalled() throws Exception {
		// the Dianle wall's download lands in the Downloads folder (a compiled apk of this build)
		Properties config = new Properties();
		InputStream in = getClass().getResourceAsStream("/com/android/tools/test_config.properties");
		config.load(in);
		in.close();
		File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
				"com.example.dianle.notes.apk");
		apk.getParentFile().mkdirs();
		Files.copy(new File(config.getProperty("android_resource_apk")).toPath(), apk.toPath());
		manager = TaskControlManagerTest.load(activity, backend.server(), new ArrayList<String>());
		manager.updateContext(activity);
		TaskItem item = TaskControlManagerTest.find(manager.getTaskList(), "随手便签").getTasks().get(0);
		assertEquals("点乐", item.getPlatform().getExtra());
		manager.reportTask(item);
		manager.setTaskListener(listener);
		manager.resumeTasks();
		ComponentName main = new ComponentName("com.example.dianle.notes", "com.example.dianle.notes.Main");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);
		// the apk is seen within a second, and the installed app's step is posted
		awaitIncome();
		assertEquals(-3, item.getStatus());
		TaskControlManagerTest.await(new Callable<Boolean>() {
			public Boolean call() {
				return !results.isEmpty();
			}
		});
		assertEquals(1, results.size());
	}

	/** The DIY wall's ads are run as download items of its source ("三有"). */
	private TaskItem diyItem(int adId) throws Exception {
		manager = TaskControlManagerTest.load(activity, backend.server(), new ArrayList<String>());
		manager.updateContext(activity);
		TaskInfo platform = new TaskInfo();
		platform.setTool(new ThirdUTaskSource(activity));
		TaskItem item = new TaskItem();
		item.setTaskId("diy" + adId);
		item.setTypeId("10");
		item.setPackageName("com.example.diy.steps");
		item.setZipPath("http://ads.diy.example/" + adId + ".apk");
		item.setTag(new AppSummaryObject(adId));
		item.setPlatform(platform);
		List<TaskItem> items = new ArrayList<TaskItem>();
		items.add(item);
		platform.setTasks(items);
		manager.reportTask(item);
		manager.setTaskListener(listener);
		manager.resumeTasks();
		shadowOf(Looper.getMainLooper()).idle();
		return item;
	}

	@Test
	public void diyWallDownloadCompletesThroughTheWall() throws Exception {
		TaskItem item = diyItem(501);
		assertEquals("[done diy501]", results.toString());
		assertEquals(-3, item.getStatus());
	}

	@Test
	public void diyWallDownloadOfAnUnknownAdFails() throws Exception {
		TaskItem item = diyItem(599);
		assertEquals("[error 下载失败]", results.toString());
		assertEquals(-1, item.getStatus());
	}

	/**
	 * Without the app's WeChat callback activity the list leaves share tasks out, so the share item
	 * is handed to the task manager as the task view would.
	 */
	@Test
	public void shareIsCreditedOnceTheShareSucceeds() throws Exception {
		manager = TaskControlManagerTest.load(activity, backend.server(), new ArrayList<String>());
		manager.updateContext(activity);
		TaskItem item = TaskControlManagerTest.find(manager.getTaskList(), "每日阅读").getTasks().get(0);
		item.setTypeId("40");
		manager.reportTask(item);
		manager.setTaskListener(listener);
		manager.resumeTasks();
		TaskControlManagerTest.await(new Callable<Boolean>() {
			public Boolean call() {
				return !results.isEmpty();
			}
		});
		assertEquals("[done 100301]", results.toString());
		assertTrue(item.isFinished());
		List<Map<String, Object>> incomes = backend.server().table("incomes");
		assertEquals("40", incomes.get(incomes.size() - 1).get("type_status"));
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
		Robolectric.buildContentProvider(SmsInbox.class).create("sms");
		SmsInbox.unread.clear();
		manager = TaskControlManagerTest.load(activity, backend.server(), new ArrayList<String>());
		TaskItem item = TaskControlManagerTest.find(manager.getTaskList(), "每日阅读").getTasks().get(0);
		item.setPackageName("com.example.sms");
		item.setTaskTime(1000);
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
