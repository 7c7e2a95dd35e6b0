/*
 * Tests UnlockService and UnlockActivity together. The service loads list 1077, and a later
 * screen_unlock broadcast starts UnlockActivity with one row per entry. Tapping a row opens the
 * entry's URL and closes the page. When the list is empty, no page is started, and a page opened
 * directly finishes at once.
 */
package com.fentalix.screensaver.view.saver.extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.view.ViewGroup;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.screensaver.testing.SaverTesting;
import com.fentalix.tool.ResourceUtil;
import com.lf.mm.testing.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UnlockTest {

	@Rule
	public BackendRule backend = new BackendRule();

	private final Application context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// Cleared so each test loads list 1077 afresh for its own backend state.
		SaverTesting.resetStatic(EntryManager.class, "instance");
	}

	private void startServiceAndAwaitList() throws InterruptedException {
		// Recording starts before the service is set up, so the load broadcast it causes cannot be
		// missed.
		List<Intent> loaded = SaverTesting.record(context, EntryManager.ACTION_ENTRIES_LOADED);
		Robolectric.setupService(UnlockService.class);
		SaverTesting.awaitCount(loaded, 1);
		assertEquals("1077", loaded.get(0).getStringExtra("uri"));
	}

	@Test
	public void anUnlockShowsTheListPageAndATapOpensItsEntry() throws Exception {
		startServiceAndAwaitList();
		context.sendBroadcast(new Intent("screen_unlock"));
		// Idles so the service's receiver handles the unlock before the started activity is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(context).getNextStartedActivity();
		assertEquals(UnlockActivity.class.getName(), started.getComponent().getClassName());
		// Started from a service, so FLAG_ACTIVITY_NEW_TASK is required.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// Built with the started intent, as the system would build it.
		UnlockActivity page = Robolectric.buildActivity(UnlockActivity.class, started).setup().get();
		ViewGroup list = (ViewGroup) page.findViewById(ResourceUtil.getViewId(page, "saver_unlock_list"));
		// One row, holding the title of the single entry in list 1077.
		assertEquals(1, list.getChildCount());
		assertEquals("解锁领奖励", ((TextView) list.getChildAt(0)).getText().toString());
		// The tap opens the entry's URL and closes the page.
		list.getChildAt(0).performClick();
		assertEquals("http://203.0.113.10/help/unlock.html",
				shadowOf(context).getNextStartedActivity().getDataString());
		assertTrue(page.isFinishing());
	}

	@Test
	public void withAnEmptyListTheUnlockShowsNothing() throws Exception {
		// Rows are removed through the iterator, so the table is not changed under a running loop.
		for (Iterator<Map<String, Object>> it = backend.server().table("entries").iterator(); it.hasNext();) {
			if ("1077".equals(it.next().get("list"))) {
				it.remove();
			}
		}
		// The load still broadcasts, now with an empty list.
		startServiceAndAwaitList();
		context.sendBroadcast(new Intent("screen_unlock"));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(context).getNextStartedActivity());
		// Opened directly with no entries to show, the page finishes at once.
		assertTrue(Robolectric.buildActivity(UnlockActivity.class).setup().get().isFinishing());
	}
}
