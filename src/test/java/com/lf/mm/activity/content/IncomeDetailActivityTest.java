/*
 * Exercises the weekly income list and its chart screen against the backend's incomes table for
 * the first backend user: how days are grouped and ordered, the no-data and failure panels, the
 * reload on return, and the colours the bar and pie charts draw. Before each test the income and
 * session singletons are reset, phone-state permission is granted and that user is merged into the
 * session. Loading runs off the main thread, so tests poll by sleeping 20 ms and idling the main
 * looper, up to 300 rounds or about six seconds.
 */
package com.lf.mm.activity.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;
import com.lf.mm.control.charts.BarChart;
import com.lf.mm.control.charts.PieChart;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.control.money.model.IncomeItem;
import com.lf.mm.testing.BackendRule;
import com.lf.mm.testing.Singletons;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class IncomeDetailActivityTest {

	@Rule
	public BackendRule backend = new BackendRule();

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void signIn() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// Reset before merging, so no user or income list from an earlier test carries over.
		Singletons.reset("com.lf.mm.control.money.IncomeManager", "com.lf.mm.control.friend.SessionManager");
		SessionManager.getInstance(app).mergeUser(new JSONObject(backend.server().table("users").get(0)));
	}

	private static void waitUntil(View view, int visibility) throws InterruptedException {
		// Gives up quietly after about six seconds; the caller's assertion then fails if the view
		// never changed.
		for (int i = 0; i < 300 && view.getVisibility() != visibility; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static String text(View row, String id) {
		return ((TextView) row.findViewById(ResourceUtil.getViewId(row.getContext(), id))).getText().toString();
	}

	/** An income of 10001 yesterday at the given time, as the backend stores a task result. */
	private void addIncome(String time, String... fields) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -1);
		Map<String, Object> m = new HashMap<String, Object>();
		// fields must come in name, value pairs.
		for (int i = 0; i < fields.length; i += 2)
			m.put(fields[i], fields[i + 1]);
		// The time string is also the record id, so two incomes at the same time would share an
		// id.
		m.put("id", time);
		m.put("owner", "10001");
		m.put("value", 1.0);
		// The pattern's trailing space joins yesterday's date and the given clock time into one
		// timestamp.
		m.put("time", new SimpleDateFormat("yyyy-MM-dd ").format(day.getTime()) + time);
		backend.server().table("incomes").add(m);
	}

	@Test
	public void weekListShowsTheDaysNewestFirstAndOpensTheCharts() throws Exception {
		// yesterday also the bind-phone and invite-code rewards and an app from the Waps wall
		addIncome("09:00:00", "kind", "task", "main_id", "1002", "task_id", "3", "type_status", "30");
		addIncome("09:01:00", "kind", "task", "main_id", "1002", "task_id", "2", "type_status", "30");
		addIncome("09:02:00", "kind", "other", "source", "waps", "type_status", "5", "package_name",
				"com.example.waps.cleaner", "app_name", "com.example.waps.cleaner");
		IncomeDetailActivity activity = Robolectric.buildActivity(IncomeDetailActivity.class).setup().get();
		// The adapter is set only once the load has finished, so a null adapter means still
		// loading.
		for (int i = 0; i < 300 && activity.listView.getAdapter() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The list carries header views, so the rows are read from the wrapped adapter.
		ListAdapter adapter = ((HeaderViewListAdapter) activity.listView.getAdapter()).getWrappedAdapter();
		// five days, yesterday with four records and the others with one, each day under its header
		assertEquals(13, adapter.getCount());
		assertEquals("昨天", text(adapter.getView(0, null, activity.listView), "layout_text"));
		assertEquals("+0.08", text(adapter.getView(1, null, activity.listView), "layout_text_income"));
		// Rows 2 to 4 are the three added records, latest time first: 09:02, then 09:01, then
		// 09:00.
		assertEquals("万普体验“手机清理”", text(adapter.getView(2, null, activity.listView), "layout_text_content"));
		assertEquals("填写邀请码", text(adapter.getView(3, null, activity.listView), "layout_text_content"));
		assertEquals("绑定手机号", text(adapter.getView(4, null, activity.listView), "layout_text_content"));
		// seven days, oldest first, the two days without income filled in
		assertEquals(7, activity.incomeItems.size());
		String today = new SimpleDateFormat("MM/dd").format(Calendar.getInstance().getTime());
		assertEquals(today, ((IncomeItem) activity.incomeItems.get(6)).getDate());
		assertEquals(0, ((IncomeItem) activity.incomeItems.get(6)).getRecords().size());

		// The right image in the header opens the chart screen.
		activity.findViewById(ResourceUtil.getViewId(activity, "image_head_righe_view")).performClick();
		assertEquals(IncomeDetailChartActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void emptyWeekShowsTheNoDataViewAndRetriesOnReturn() throws Exception {
		// An empty table makes the week's request return no records.
		backend.server().table("incomes").clear();
		ActivityController<IncomeDetailActivity> controller = Robolectric.buildActivity(IncomeDetailActivity.class).setup();
		IncomeDetailActivity activity = controller.get();
		waitUntil(activity.noDataView, View.VISIBLE);
		assertEquals(View.VISIBLE, activity.noDataView.getVisibility());
		// Requests made so far; pausing and resuming must send exactly one more.
		int requests = backend.server().getRequests().size();
		controller.pause().resume();
		for (int i = 0; i < 300 && backend.server().getRequests().size() == requests; i++)
			Thread.sleep(20);
		assertEquals(requests + 1, backend.server().getRequests().size());
	}

	@Test
	public void failedLoadShowsTheRetryPanel() throws Exception {
		// With the server down, the load can only fail.
		backend.server().stop();
		IncomeDetailActivity activity = Robolectric.buildActivity(IncomeDetailActivity.class).setup().get();
		waitUntil(activity.failView, View.VISIBLE);
		assertEquals(View.VISIBLE, activity.failView.getVisibility());
		// A failed load must show only the failure panel, not the no-data one.
		assertEquals(View.GONE, activity.noDataView.getVisibility());
	}

	/**
	 * Lays the chart out at a fixed 400 by 200, draws it into a bitmap and returns each distinct
	 * pixel colour in first-seen order, scanning column by column; real pixels need the native
	 * graphics mode the chart test sets.
	 */
	private static List<Integer> colours(View chart) {
		chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, 400, 200);
		Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
		chart.draw(new Canvas(bitmap));
		List<Integer> found = new ArrayList<Integer>();
		for (int x = 0; x < 400; x++)
			for (int y = 0; y < 200; y++)
				if (!found.contains(bitmap.getPixel(x, y)))
					found.add(bitmap.getPixel(x, y));
		return found;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void chartsDrawTheDaysAndOneSlicePerKind() throws Exception {
		IncomeDetailChartActivity activity = Robolectric.buildActivity(IncomeDetailChartActivity.class).setup().get();
		// incomeItems stays null until the chart data has arrived.
		for (int i = 0; i < 300 && activity.incomeItems == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The bar chart must draw 0xFFFF7D01 somewhere.
		assertTrue(colours((BarChart) activity.$("layout_bar_chart")).contains(0xFFFF7D01));
		// 体验, 签到, 收徒 and 收徒提成 this week: four slices
		List<Integer> pie = colours((PieChart) activity.$("layout_pei_chart"));
		// With just the four kinds named above, the pie must draw 0xFFDF0101 and must not draw
		// 0xFF8904B1.
		assertTrue(pie.contains(0xFFDF0101));
		assertTrue(!pie.contains(0xFF8904B1));
	}
}
