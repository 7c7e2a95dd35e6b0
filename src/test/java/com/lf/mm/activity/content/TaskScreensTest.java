/*
 * Drives the task screens against the backend with tasks loaded through TaskControlManagerTest
 * helpers. load passes a value to the server's quota, loads the tasks into the shared manager
 * field and uses a bare Activity as context. row looks an item up by title through the list's
 * adapter, unwrapping a header wrapper, and builds its row view with getView, so performClick on
 * it runs whatever listener getView set without the list being laid out. The tests cover the task
 * tab's row clicks, the task screen moving on after an income broadcast, today's list footer and
 * tomorrow's grid, starting the task's app, and the image preview.
 */
package com.lf.mm.activity.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;
import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.TaskControlManagerTest;
import com.lf.mm.control.broadcast.BroadcastAction;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.tool.TaskPlatformManager;
import com.lf.mm.testing.BackendRule;
import com.zentetec.content.view.TaskListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The task list tab, today's and tomorrow's task lists and the two task screens. */
@RunWith(RobolectricTestRunner.class)
public class TaskScreensTest {

	@Rule
	public BackendRule backend = new BackendRule();

	private Activity activity;
	private TaskControlManager manager;

	/** Later test classes start without this one's singletons. */
	@After
	public void tearDown() throws Exception {
		TaskControlManagerTest.reset();
	}

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * load(20) and load(3) differ only in the value handed to the server's quota.
	 */
	private void load(int quota) throws Exception {
		TaskControlManagerTest.quota(backend.server(), quota);
		manager = TaskControlManagerTest.load(activity, backend.server(), new ArrayList<String>());
	}

	private static View view(Activity a, String id) {
		return a.findViewById(ResourceUtil.getViewId(a, id));
	}

	/** The row of a list whose item has the title, made by the list's adapter. */
	private static View row(ListView list, String title) {
		ListAdapter adapter = list.getAdapter();
		// A list with headers or footers wraps its adapter, so the wrapped one is read to get the
		// task items themselves.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			if (title.equals(((TaskInfo) adapter.getItem(i)).getTitle())) {
				// A null convertView makes getView build a fresh row; with no matching title the
				// method returns null, and a caller's performClick would throw.
				return adapter.getView(i, null, list);
			}
		}
		return null;
	}

	@Test
	public void taskTabOpensTheTaskScreenOfARow() throws Exception {
		load(20);
		// The tab is built directly on the bare activity, so its clicks start activities from that
		// activity.
		TaskListView tab = new TaskListView(activity);
		View row = row(tab.getListView(), "数独大师");
		assertNotNull(String.valueOf(tab.getListView().getAdapter()), row);
		// a new user's first row asks for a login, which opens the login screen
		row(tab.getListView(), "登陆").performClick();
		assertEquals(QQWXLoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// the master's invite code needs a registered user first
		row(tab.getListView(), "拜师傅").performClick();
		// Without a registered user the row starts nothing and shows a toast instead.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		assertEquals("请先注册", ShadowToast.getTextOfLatestToast());
		row.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(com.zentetec.content.activity.TaskActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("list", intent.getStringExtra("from"));
		Activity screen = Robolectric.buildActivity(com.zentetec.content.activity.TaskActivity.class, intent).setup().get();
		assertTrue(((TextView) view(screen, "ssmm_task_text_title")).getText().toString().startsWith("数独大师"));
		// once the task is done, the screen moves on to the next task and animates the finished
		// card away
		TaskPlatformManager.getInstance(activity).setCurrentTask(manager.getCurrentTask());
		screen.sendBroadcast(new Intent(BroadcastAction.incomeAddAction));
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup cards = (ViewGroup) view(screen, "layout_task_info");
		// Two cards: the next task's card and the finished one laid over it.
		assertEquals(2, cards.getChildCount());
		assertTrue(!"数独大师".equals(manager.getCurrentTask().getTitle()));
		// Advances the main looper two seconds so the card animation runs to its end and hides the
		// finished card.
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		assertEquals(View.GONE, cards.getChildAt(1).getVisibility());
	}

	@Test
	public void todaysListShowsTomorrowsIncomeAndOpensTomorrowsTasks() throws Exception {
		load(3);
		NewTaskListActivity screen = Robolectric.buildActivity(NewTaskListActivity.class).setup().get();
		ListView list = (ListView) view(screen, "layout_list");
		assertNotNull(row(list, ((TaskInfo) manager.getTaskList().get(0)).getTitle()));
		// The footer income is the sum of getMoney over the display list, with ¥, two decimals and
		// " >"; for example 1.5 and 0.25 give "¥1.75 >".
		manager.buildDisplayList();
		double sum = 0;
		for (Object o : manager.getDisplayList()) {
			sum += ((TaskInfo) o).getMoney();
		}
		// The footer is found as the parent of the tomorrow button, then searched for its income
		// text.
		View footer = (View) view(screen, "layout_tomorry").getParent();
		TextView income = (TextView) footer.findViewById(ResourceUtil.getViewId(screen, "layout_text_task_income"));
		assertEquals("¥" + String.format("%.2f", sum) + " >", income.getText().toString());
		view(screen, "layout_tomorry").performClick();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(TomorryTaskActivity.class.getName(), intent.getComponent().getClassName());
		Activity tomorrow = Robolectric.buildActivity(TomorryTaskActivity.class, intent).setup().get();
		GridView grid = (GridView) view(tomorrow, "layout_gridview");
		// Tomorrow's grid shows one cell for each item of the display list.
		assertEquals(manager.getDisplayList().size(), grid.getAdapter().getCount());
	}

	@Test
	public void taskScreenStartsTheCurrentTaskFromItsCard() throws Exception {
		load(20);
		// Installs a package with a MAIN and LAUNCHER activity, so a launch intent for that
		// package resolves.
		ComponentName main = new ComponentName("com.example.sudoku", "com.example.sudoku.Main");
		ShadowPackageManager pm = shadowOf(activity.getPackageManager());
		PackageInfo sudoku = new PackageInfo();
		sudoku.packageName = "com.example.sudoku";
		pm.installPackage(sudoku);
		pm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, filter);
		manager.setCurrentTask(TaskControlManagerTest.find(manager.getTaskList(), "数独大师"));
		final Activity screen = Robolectric.buildActivity(TaskActivity.class).setup().get();
		assertEquals("数独大师", ((TextView) view(screen, "ssmm_task_text_title")).getText().toString());
		view(screen, "ssmm_task_layout_bottom").performClick();
		// Pressing the card's bottom starts the task app's package.
		assertEquals("com.example.sudoku", shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
		// The label turning to "打开" is the sign that the start has been handled, after which the
		// income request must be in the log.
		TaskControlManagerTest.await(new Callable<Boolean>() {
			public Boolean call() {
				return "打开".equals(((TextView) view(screen, "ssmm_task_text_bottom_install")).getText().toString());
			}
		});
		assertTrue(backend.server().getRequests().toString().contains("/money/addIncome.json"));
		// a finished task of the platform and the income broadcast move the screen on: the next
		// task's card, and the finished one drawn small over it, then animated away
		TaskPlatformManager.getInstance(activity).setCurrentTask(manager.getCurrentTask());
		screen.sendBroadcast(new Intent(BroadcastAction.incomeAddAction));
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup cards = (ViewGroup) view(screen, "layout_task_info");
		assertEquals(2, cards.getChildCount());
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		assertEquals(View.GONE, cards.getChildAt(1).getVisibility());
		// Handling the finished task clears the platform's current task.
		assertEquals(null, TaskPlatformManager.getInstance(activity).getCurrentTask());
		assertTrue(!"数独大师".equals(manager.getCurrentTask().getTitle()));
	}
	@Test
	public void previewPagesThroughTheCurrentTasksImages() throws Exception {
		load(20);
		manager.setCurrentTask(TaskControlManagerTest.find(manager.getTaskList(), "数独大师"));
		// Index 1 opens the second of the task's two images, which the counter shows 1-based as
		// "2/2".
		Intent intent = new Intent(activity, TaskImagePreActivity.class).putExtra("task_big_image_index", 1);
		Activity preview = Robolectric.buildActivity(TaskImagePreActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) view(preview, "picture_preview_viewpager");
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("2/2", ((TextView) view(preview, "picture_preview_currentpage")).getText().toString());
	}
}
