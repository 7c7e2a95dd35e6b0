/*
 * Robolectric tests of TaskControlManager, whose task list TaskSyncManager fills from each task
 * source against the stub backend of BackendRule. Helpers reset every singleton the pipeline uses,
 * edit the backend's quota config, start a round and register a load listener, then poll with
 * await while idling the main looper. Backend data must be edited before load, because load resets
 * the singletons and starts a fresh round that reads it. Tests then read the list, the current,
 * banner and award tasks, stored preferences, and the requests the server recorded. tearDown
 * resets again so later test classes see no leftover instances.
 */
package com.lf.mm.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskItem;
import com.lf.mm.testing.BackendRule;
import com.lf.mm.testing.Singletons;

import stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The task list holder (TaskControlManager) fed by all task sources through TaskSyncManager. */
@RunWith(RobolectricTestRunner.class)
public class TaskControlManagerTest {

	@Rule
	public BackendRule backend = new BackendRule();

	private Activity activity;
	private final List<String> events = new ArrayList<String>();

	/**
	 * Polls at most 500 times, 20 ms apart (about 10 s), idling the main looper each time so
	 * posted callbacks run. A timeout returns quietly and leaves the caller's assertion to fail.
	 */
	public static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public static void reset() throws Exception {
		// Every class named here keeps its instance in a static field that Singletons.reset
		// clears, so the next getInstance builds a fresh one.
		Singletons.reset("com.lf.mm.control.TaskControlManager", "com.lf.mm.control.TaskSyncManager",
				"com.lf.mm.control.task.tool.TaskPlatformManager", "com.lf.mm.control.task.tool.TaskConfig",
				"com.lf.mm.control.task.tool.TaskRegistry", "com.lf.mm.control.task.PendingTaskManager",
				"com.fentalix.controler.tools.params.AppParamsManager", "com.lf.mm.control.friend.SessionManager",
				"com.lf.mm.control.money.IncomeManager", "com.lf.mm.control.task.TaskManager", "cn.dow.android.DOW");
		// TaskManager2's instance lives in a static field named oInstance, which is nulled here
		// directly by reflection.
		Field f = Class.forName("com.lf.mm.control.task.tool.TaskManager2").getDeclaredField("oInstance");
		f.setAccessible(true);
		f.set(null, null);
	}

	/** Today's quota of tasks for a new user (config task_num_control.first_num). */
	public static void quota(BackendServer server, int count) {
		// The config edit is done while holding the server's monitor, as are all other backend
		// edits in this class.
		synchronized (server) {
			Map linghua = (Map) server.object("config").get("linghua");
			((Map) linghua.get("task_num_control")).put("first_num", Integer.valueOf(count));
		}
	}

	/** Loads the task list from the app's start as the welcome screen does, and waits for it. */
	public static TaskControlManager load(Activity activity, BackendServer server, final List<String> events)
			throws Exception {
		// Resetting first means the round sees the backend as edited by the test, and no list from
		// an earlier load survives.
		reset();
		TaskSyncManager.getInstance(activity).start();
		return listen(TaskControlManager.getInstance(activity), events);
	}

	/** Adds a load listener to the manager, which starts a round unless one runs, and waits for it. */
	static TaskControlManager listen(TaskControlManager manager, final List<String> events) throws Exception {
		manager.addListener(new TaskLoadListener() {
			public void onLoadStart() {
				events.add("start");
			}

			public void onLoaded(List list) {
				events.add("loaded " + list.size());
			}

			public void onLoadFailed() {
				events.add("failed");
			}
		});
		// Waits only for onLoadStart or onLoadFailed, not for onLoaded; tests read the finished
		// list from the manager afterwards.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return events.contains("start") || events.contains("failed");
			}
		});
		return manager;
	}

	/**
	 * Returns the first group whose title matches exactly, else null, which callers use to assert
	 * that a group is absent.
	 */
	public static TaskInfo find(List list, String title) {
		for (Object o : list) {
			if (title.equals(((TaskInfo) o).getTitle())) {
				return (TaskInfo) o;
			}
		}
		return null;
	}

	/**
	 * Joins titles with a trailing comma and is used as an assertion message to show which groups
	 * were present.
	 */
	static String titles(List list) {
		StringBuilder b = new StringBuilder();
		for (Object o : list) {
			b.append(((TaskInfo) o).getTitle()).append(',');
		}
		return b.toString();
	}

	/** Later test classes start without this one's singletons. */
	@After
	public void tearDown() throws Exception {
		reset();
	}

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void loadsTheSourcesFiltersTheListAndKeepsTheAwardTaskApart() throws Exception {
		TaskControlManager manager = load(activity, backend.server(), events);
		assertTrue(events.toString(), events.contains("start"));
		assertTrue(manager.isDataLoaded());
		assertTrue(manager.isRefreshed());
		// The award task is returned by getLatestTask and is kept out of the main list, as the
		// next assertion checks.
		assertEquals("新手任务", manager.getLatestTask().getTitle());
		List list = manager.getTaskList();
		assertEquals(null, find(list, "新手任务"));
		TaskInfo sudoku = find(list, "数独大师");
		assertNotNull(titles(list), sudoku);
		TaskItem download = sudoku.getTasks().get(0);
		// each item knows its group, and the group its platform
		assertEquals("自家", download.getPlatform().getExtra());
		assertEquals("1001", download.getMainId());
		// the per-source config reached the daily quota
		assertEquals(3, activity.getSharedPreferences("spf_task_info", Context.MODE_PRIVATE)
				.getInt("spf_task_key_task_num_first", 0));
		// The load must also have asked the other-tasks endpoint, so that source took part in the
		// round.
		assertTrue(backend.server().getRequests().toString(),
				backend.server().getRequests().toString().contains("203.0.113.10/money/getOtherTask.json"));
	}
	@Test
	public void rotatesTheCurrentTaskAndListsTomorrowsTasks() throws Exception {
		TaskControlManager manager = load(activity, backend.server(), events);
		List list = manager.getTaskList();
		TaskInfo first = manager.getCurrentTask();
		// The current task starts at the list's first element, and selectNextTask moves it to the
		// second and stores that group's id in preferences.
		assertEquals(list.get(0), first);
		manager.selectNextTask();
		assertEquals(list.get(1), manager.getCurrentTask());
		assertEquals(((TaskInfo) list.get(1)).getTaskId(), activity.getSharedPreferences("spf_task_info",
				Context.MODE_PRIVATE).getString("spf_task_key_cur_task_id", ""));
		// the tasks over today's quota (3) show in tomorrow's list, with their first item's money
		manager.buildDisplayList();
		List display = manager.getDisplayList();
		assertTrue(display.size() > 0);
		for (Object o : display) {
			TaskInfo shown = (TaskInfo) o;
			// Each group in tomorrow's list must be missing from today's list and carry a positive
			// amount.
			assertEquals(null, find(list, shown.getTitle()));
			assertTrue(shown.getMoney() > 0);
		}
	}

	@Test
	public void reloadsOnTheMinuteTickWhenTheListIsTwoHoursOld() throws Exception {
		TaskControlManager manager = load(activity, backend.server(), events);
		// Backdating the last refresh by three hours makes the list older than the two-hour limit,
		// so a minute tick should reload it.
		activity.getSharedPreferences("spf_task_info", Context.MODE_PRIVATE).edit()
				.putLong("spf_task_key_last_refresh_time", System.currentTimeMillis() - 3 * 3600 * 1000L).commit();
		// Two ticks are sent, each followed by 31 s of looper time. The expected total of two
		// getTask.json requests is the first load plus one reload: after that reload the list is
		// fresh, so the second tick loads nothing.
		for (int i = 0; i < 2; i++) {
			activity.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
			shadowOf(Looper.getMainLooper()).idleFor(31, TimeUnit.SECONDS);
		}
		final TaskControlManager m = manager;
		await(new Callable<Boolean>() {
			public Boolean call() {
				return m.isRefreshed() && count("/money/getTask.json") == 2;
			}
		});
		assertEquals(2, count("/money/getTask.json"));
	}

	/**
	 * Counts the recorded requests whose text contains the path, and is used to tell how many
	 * loads reached an endpoint.
	 */
	private int count(String path) {
		int n = 0;
		for (String request : backend.server().getRequests()) {
			if (request.contains(path)) {
				n++;
			}
		}
		return n;
	}

	/** A task group of the backend's data holding one item, with empty texts and icon. */
	private static Map<String, Object> group(String id, String name, int type, double money,
			Map<String, Object> item) {
		// Money and type are boxed as Double and Integer, while the texts and icon are empty
		// strings; the single item is put in a mutable list.
		Map<String, Object> group = new HashMap<String, Object>();
		group.put("task_id", id);
		group.put("name", name);
		group.put("icon", "");
		group.put("task_info", "");
		group.put("bg_img", "");
		group.put("note", "");
		group.put("money", Double.valueOf(money));
		group.put("type_id", Integer.valueOf(type));
		group.put("info_img", "");
		group.put("items", new ArrayList<Object>(Arrays.asList(item)));
		return group;
	}

	@Test
	public void tellsTheLockScreenAboutTheBannerTaskAndPostsIt() throws Exception {
		// Adds a type-100 group with a single type-60 item to the backend before loading, so the
		// round picks it up.
		synchronized (backend.server()) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("id", "110001");
			item.put("type_id", "60");
			item.put("name", "看看推荐");
			item.put("son_money", "0.2");
			item.put("zipPath", "http://203.0.113.10/help/banner.html");
			item.put("day_interval", Integer.valueOf(1));
			item.put("status", Integer.valueOf(1));
			item.put("level", Integer.valueOf(1));
			Map<String, Object> group = group("1100", "锁屏推荐", 100, 0.2, item);
			group.put("icon", "http://203.0.113.10/img/banner.png");
			group.put("info_img", "null");
			backend.server().table("task_groups").add(group);
		}
		TaskControlManager manager = load(activity, backend.server(), events);
		// That group becomes the banner task and stays out of the main list.
		assertEquals("锁屏推荐", manager.getBannerTask().getTitle());
		assertEquals(null, find(manager.getTaskList(), "锁屏推荐"));
		final List<String> told = new ArrayList<String>();
		// Setting the callback at once reports the banner item's income ("income 0.2"). The unlock
		// broadcast afterwards leads to the submission and to exactly one addIncome.json request.
		manager.setCallback(new TaskListener() {
			public void onTaskIncome(TaskItem item) {
				told.add("income " + item.getSonMoney());
			}

			public void onTaskSubmitted() {
				told.add("submitted");
			}
		});
		assertEquals("[income 0.2]", told.toString());
		activity.getApplicationContext().sendBroadcast(new Intent("lf.unlock.action.TO_TASK"));
		await(new Callable<Boolean>() {
			public Boolean call() {
				return told.size() > 1;
			}
		});
		assertEquals("[income 0.2, submitted]", told.toString());
		assertEquals(1, count("/money/addIncome.json"));
	}

	@Test
	public void submitsAnAwardItemAndReportsTheServersRefusal() throws Exception {
		TaskControlManager manager = load(activity, backend.server(), events);
		// The first item of the award task is submitted twice with the static submitTask.
		TaskItem bindPhone = manager.getLatestTask().getTasks().get(0);
		final List<String> results = new ArrayList<String>();
		IncomeCallback callback = new IncomeCallback() {
			public void onSuccess(Object data) {
				results.add("ok");
			}

			public void onError(int code, String message) {
				results.add("error " + message);
			}
		};
		// The first call succeeds; the second, for the same item, must end in onError from the
		// server's refusal.
		TaskControlManager.submitTask(bindPhone, callback);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return results.size() > 0;
			}
		});
		TaskControlManager.submitTask(bindPhone, callback);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return results.size() > 1;
			}
		});
		assertEquals("ok", results.get(0));
		assertTrue(results.toString(), results.get(1).startsWith("error"));
	}
	/** Starts a round of all sources as the welcome screen does, and waits for its end. */
	private void round() throws Exception {
		final List<String> ends = new ArrayList<String>();
		// Registering a TaskSyncManager listener starts a round, and the wait ends at the first
		// event. The assertion expects only onStart, so the round is still running when the
		// manager's listener is added.
		TaskSyncManager.getInstance(activity).registerCallback(new com.lf.mm.control.task.tool.TaskListener() {
			public void onStart() {
				ends.add("start");
			}

			public void onStop() {
				ends.add("stop");
			}

			public void onLoaded(List list) {
			}

			public void onUpdated(List list) {
			}
		});
		await(new Callable<Boolean>() {
			public Boolean call() {
				return !ends.isEmpty();
			}
		});
		assertEquals("[start]", ends.toString());
	}

	@Test
	public void keepsTheDuoMengGroupsWhenTheWelcomeScreenLoadsASecondTime() throws Exception {
		// A quota of 20 leaves room for the other sources' groups in today's list.
		quota(backend.server(), 20);
		reset();
		// the welcome screen starts a round, and its jump to the main screen another
		round();
		// The manager's load overlaps the round started by round(), and the DuoMeng groups "掌上菜谱"
		// and "口袋地图" must still be in the list afterwards.
		TaskControlManager manager = listen(TaskControlManager.getInstance(activity), events);
		assertTrue(events.toString(), events.contains("start"));
		assertNotNull(titles(manager.getTaskList()), find(manager.getTaskList(), "掌上菜谱"));
		assertNotNull(find(manager.getTaskList(), "口袋地图"));
	}

	@Test
	public void listsTheDuoMengGroupsWithTheirMoneyWhereTheDecimalSeparatorIsAComma() throws Exception {
		quota(backend.server(), 20);
		Locale locale = Locale.getDefault();
		// In a German locale the decimal separator is a comma, yet the item must still read "1.50"
		// and the group 2.5. The finally block restores the default locale so later tests are
		// unaffected.
		Locale.setDefault(Locale.GERMANY);
		try {
			TaskInfo recipes = find(load(activity, backend.server(), events).getTaskList(), "掌上菜谱");
			assertNotNull(recipes);
			assertEquals("1.50", recipes.getTasks().get(0).getSonMoney());
			assertEquals(2.5, recipes.getMoney(), 0.001);
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void showsOneDianleGroupPerPackageWithTheUsersRecord() throws Exception {
		quota(backend.server(), 20);
		load(activity, backend.server(), new ArrayList<String>());
		// the device's user downloaded a Dianle app yesterday; the server knows the user by id,
		// else by device
		Uri asked = null;
		for (String request : backend.server().getRequests()) {
			if (request.contains("/getOtherTask.json")) {
				asked = Uri.parse("http://" + request.substring(request.indexOf(' ') + 1));
			}
		}
		String user = asked.getQueryParameter("user_id");
		Map<String, Object> record = new HashMap<String, Object>();
		// The record belongs to user_id when that parameter is non-empty, else to the imei
		// parameter.
		record.put("owner", user == null || user.length() == 0 ? asked.getQueryParameter("imei") : user);
		record.put("platform", "点乐");
		record.put("package_name", "com.example.dianle.notes");
		record.put("status", "10");
		// The record is dated exactly one day back, in the yyyy-MM-dd HH:mm:ss format.
		record.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 86400000L)));
		synchronized (backend.server()) {
			backend.server().table("other_tasks").add(record);
		}
		// Loading again resets the singletons and fetches the other tasks with the new record
		// present.
		TaskControlManager manager = load(activity, backend.server(), events);
		List<TaskInfo> notes = new ArrayList<TaskInfo>();
		for (Object o : manager.getTaskList()) {
			if ("com.example.dianle.notes".equals(((TaskInfo) o).getPackageName())) {
				notes.add((TaskInfo) o);
			}
		}
		// Only one group for the package may show, and the next check shows it is the recorded
		// one, with its first item finished.
		assertEquals(titles(manager.getTaskList()), 1, notes.size());
		// the group shown is the recorded one: its download step is done
		assertTrue(notes.get(0).getTasks().get(0).isFinished());
	}

	@Test
	public void dropsAGroupWithoutAnyKnownItemAndKeepsTheRest() throws Exception {
		synchronized (backend.server()) {
			// Type "99" belongs to no known item kind, and the group is inserted at index 0 so it
			// is read before the known groups.
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("id", "120001");
			item.put("type_id", "99");
			item.put("son_money", "0.1");
			item.put("status", Integer.valueOf(1));
			backend.server().table("task_groups").add(0, group("1200", "未知任务", 1, 0.1, item));
		}
		quota(backend.server(), 20);
		TaskControlManager manager = load(activity, backend.server(), events);
		assertEquals(null, find(manager.getTaskList(), "未知任务"));
		assertNotNull(find(manager.getTaskList(), "数独大师"));
	}
}
