/*
 * Robolectric test of EntryManager against the BackendRule server. Loading list 1026 and
 * requesting list 1077 must each produce exactly one broadcast carrying the list id in its uri
 * extra. The parsed entries must carry the intent fields, and opening an entry must start a VIEW
 * activity. A second test cancels an ad download when none has started and expects no ad info.
 */
package com.fentalix.controler.tools.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.fentalix.controler.tools.entry.match.Entry;
import com.lf.mm.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EntryManagerTest {

	@Rule
	public BackendRule backend = new BackendRule();

	private final Application context = RuntimeEnvironment.getApplication();
	/**
	 * Holds "action uri" strings from the receiver. awaitBroadcast stops as soon as this list has
	 * any entry, so the list must be cleared before each wait.
	 */
	private final List<String> loaded = new ArrayList<String>();

	/**
	 * Polls up to 250 times, 20 ms apart (about 5 s), idling the main looper each time so
	 * broadcasts queued there get delivered. On timeout it returns quietly and the following
	 * assertion fails.
	 */
	private void awaitBroadcast() throws InterruptedException {
		for (int i = 0; i < 250 && loaded.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void loadsAListFromTheBackendAndOpensAnEntry() throws Exception {
		// One receiver listens for both actions, so a broadcast with the wrong action still shows
		// up in the recorded string.
		IntentFilter filter = new IntentFilter(EntryManager.ACTION_ENTRIES_LOADED);
		filter.addAction(EntryManager.ACTION_ENTRY_UPDATE);
		context.registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context c, Intent intent) {
				loaded.add(intent.getAction() + " " + intent.getStringExtra("uri"));
			}
		}, filter);
		EntryManager manager = EntryManager.getInstance(context);
		// Before loadEntries the list is empty, so getEntries only reads what is already held and
		// does not fetch.
		assertTrue(manager.getEntries("1026", -1).isEmpty());
		manager.loadEntries("1026");
		awaitBroadcast();
		assertEquals("[" + EntryManager.ACTION_ENTRIES_LOADED + " 1026]", loaded.toString());
		List entries = manager.getEntries("1026", -1);
		assertEquals(2, entries.size());
		// The second of the two entries in list 1026.
		Entry pop = (Entry) entries.get(1);
		assertEquals("102602", pop.getId());
		assertEquals("EntryMatcherPop", pop.getIntent().getMatch());
		assertEquals("com.example.sudoku", pop.getIntent().getPackage());
		assertEquals("3", pop.getIntent().getStringExtra("push_when"));
		assertEquals("好玩的数独游戏", pop.getIntent().getData().toString());
		assertNotNull(pop.getRealImage(context));
		// With 1 as the second argument one of the two entries comes back, while -1 returned both.
		assertEquals(1, manager.getEntries("1026", 1).size());

		// Otherwise awaitBroadcast would return at once on the earlier entry.
		loaded.clear();
		manager.request("1077");
		awaitBroadcast();
		assertEquals("[" + EntryManager.ACTION_ENTRY_UPDATE + " 1077]", loaded.toString());
		// The entry is taken from the list that request just filled.
		manager.openEntry(context, (Entry) manager.getEntries("1077", -1).get(0));
		Intent opened = shadowOf(context).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://203.0.113.10/help/unlock.html", opened.getDataString());
	}

	@Test
	public void anAdDownloadCanBeCancelledBeforeItStarts() {
		com.fentalix.controler.tools.entry.ads.AdController ads =
				com.fentalix.controler.tools.entry.ads.AdController.getInstance(context);
		// Nothing has started yet, so cancelling must leave getAdInfo null.
		ads.cancelApkDownload();
		assertEquals(null, ads.getAdInfo());
	}
}
