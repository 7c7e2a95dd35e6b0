/*
 * Opens the ranking list screen against the backend and checks its three pager lists, the page it
 * starts on, the user's rank text, and that an order row opens its picture screen, which then
 * fetches the image. signIn grants READ_PHONE_STATE, resets RankListManager and SessionManager,
 * then makes the first users row the session user. The second test stops the server after one
 * load, so a second screen can only fill its list from what the first load kept.
 */
package com.lf.mm.activity.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.control.rank.bean.OrderBean;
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

@RunWith(RobolectricTestRunner.class)
public class RankingListActivityTest {

	@Rule
	public BackendRule backend = new BackendRule();

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void signIn() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Singletons.reset("com.lf.mm.control.rank.RankListManager", "com.lf.mm.control.friend.SessionManager");
		SessionManager.getInstance(app).mergeUser(new JSONObject(backend.server().table("users").get(0)));
	}

	@Test
	public void listsComeFromTheServerAndASharedOrderOpensItsPicture() throws Exception {
		// Type 1 is expected to open the pager on page index 1, as asserted below.
		Intent intent = new Intent(app, RankingListActivity.class).putExtra(RankingListActivity.EXTRE_TYPE, 1);
		RankingListActivity activity = Robolectric.buildActivity(RankingListActivity.class, intent).setup().get();
		// The loop waits only for the second list; the assertions on the first and third lists
		// rely on them being filled by then as well.
		for (int i = 0; i < 300 && activity.pagerAdapter.getSecondItems().isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, activity.pagerAdapter.getFirstItems().size());
		assertEquals(2, activity.pagerAdapter.getSecondItems().size());
		assertEquals(1, activity.pagerAdapter.getThirdItems().size());
		assertEquals(1, activity.viewPager.getCurrentItem());
		// 小明 leads the income list
		assertEquals("1", ((TextView) activity.findViewById(ResourceUtil.getViewId(app, "user_ranking"))).getText()
				.toString());

		// the second exchange row is 小明's shared order
		ListView exchanges = (ListView) ((View) activity.pageViews.get(0))
				.findViewById(ResourceUtil.getViewId(app, "layout_list"));
		// Row 1 of the adapter's first list is the order expected to be clicked.
		OrderBean shared = (OrderBean) activity.pagerAdapter.getFirstItems().get(1);
		// performItemClick positions count header views, so header count + 1 is adapter item 1,
		// the same order as shared.
		exchanges.performItemClick(null, exchanges.getHeaderViewsCount() + 1, 0);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(RankingListShaiDanActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(shared.getImage(), opened.getStringExtra(RankingListShaiDanActivity.URL));

		Robolectric.buildActivity(RankingListShaiDanActivity.class, opened).setup();
		// The request log records "GET " followed by host and path, so the scheme is cut from the
		// image URL before searching.
		String picture = "GET " + shared.getImage().substring("http://".length());
		for (int i = 0; i < 300 && !backend.server().getRequests().toString().contains(picture); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The whole request log is the failure message, so a failing run shows what was actually
		// requested.
		assertTrue(backend.server().getRequests().toString(), backend.server().getRequests().toString().contains(picture));
	}

	@Test
	public void secondLoadOnTheSameDayReadsTheCache() throws Exception {
		RankingListActivity first = Robolectric.buildActivity(RankingListActivity.class).setup().get();
		for (int i = 0; i < 300 && first.pagerAdapter.getFirstItems().isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// With the server stopped, two items on the second screen can only come from data stored
		// by the first load.
		backend.server().stop();
		RankingListActivity second = Robolectric.buildActivity(RankingListActivity.class).setup().get();
		for (int i = 0; i < 300 && second.pagerAdapter.getFirstItems().isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, second.pagerAdapter.getFirstItems().size());
	}
}
