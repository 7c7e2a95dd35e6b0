/*
 * Covers FriendActivity's list of users whose inviter is the signed-in user: paging ten at a time,
 * the empty view, and retrying after an offline load. Before each test the session and network
 * singletons are reset, and login stores only a user id in the session. The tests wait by polling
 * friendList with short sleeps and main-looper idles.
 */
package com.zentetec.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.control.friend.model.FriendItem;
import com.lf.mm.testing.BackendRule;
import com.lf.mm.testing.Singletons;
import com.lf.mm.view.tools.NoFriendView;
import com.lf.mm.view.tools.RequestFailView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The apprentice list, ten a page, and the view shown when there is none. */
@RunWith(RobolectricTestRunner.class)
public class FriendActivityTest {

	@Rule
	public BackendRule backend = new BackendRule();

	private Application app;

	@Before
	public void setUp() {
		// Reset per test so no instance built in an earlier test is reused.
		Singletons.reset("com.lf.mm.control.friend.SessionManager", "com.lf.controler.tools.NetWorkManager");
		app = RuntimeEnvironment.getApplication();
	}

	private void login(String id) throws Exception {
		// Only user_id is set; nothing else about the user is needed.
		SessionManager.getInstance(app).mergeUser(new JSONObject("{\"user_id\":\"" + id + "\"}"));
	}

	/**
	 * Returns once the list reaches size or after 200 rounds; the following asserts report any
	 * shortfall.
	 */
	private static void waitForSize(FriendActivity a, int size) throws InterruptedException {
		for (int i = 0; i < 200 && a.friendList.size() < size; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void listsTenAPageAndLoadsTheNext() throws Exception {
		// Adds ten apprentices, 20000 to 20009, for inviter 10001; with the backend's own two that
		// makes 12, so the first page holds 10 and the next page the last 2.
		for (int i = 0; i < 10; i++) {
			Map<String, Object> u = new HashMap<String, Object>();
			u.put("user_id", "2000" + i);
			u.put("nick", "徒弟" + i);
			u.put("inviter_id", "10001");
			backend.server().table("users").add(u);
		}
		login("10001");
		FriendActivity a = Robolectric.buildActivity(FriendActivity.class).setup().get();
		waitForSize(a, 10);
		assertEquals(10, a.friendList.size());
		// The first row is one of the backend's own apprentices, not one added above.
		assertEquals("小红", ((FriendItem) a.friendList.get(0)).getName());

		// The listener is built and called directly, as the list would call it on reaching its
		// end.
		new FriendLoadMoreListener(a).onLoadMore();
		waitForSize(a, 12);
		assertEquals(12, a.friendList.size());
		// The adapter count matching the list shows the adapter saw the appended page.
		assertEquals(12, a.adapter.getCount());
	}

	@Test
	public void userWithoutApprenticesSeesTheNoFriendView() throws Exception {
		login("10003");
		FriendActivity a = Robolectric.buildActivity(FriendActivity.class).setup().get();
		// The empty-state view appears as the first child of contentLayout once the empty result
		// arrives.
		for (int i = 0; i < 200 && !(a.contentLayout.getChildAt(0) instanceof NoFriendView); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(a.contentLayout.getChildAt(0) instanceof NoFriendView);
	}

	@Test
	public void offlineLoadShowsTheRetryViewThatLoadsAgain() throws Exception {
		login("10001");
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so it can be restored before the retry; setting null
		// makes the device look offline.
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		FriendActivity a = Robolectric.buildActivity(FriendActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The retry view is taken as the last child of contentLayout after a single idle.
		RequestFailView retry = (RequestFailView) a.contentLayout.getChildAt(a.contentLayout.getChildCount() - 1);
		assertEquals(0, a.friendList.size());

		shadowOf(cm).setActiveNetworkInfo(online);
		retry.performClick();
		// Without the extra rows, user 10001 has only the backend's two apprentices.
		waitForSize(a, 2);
		assertEquals(2, a.friendList.size());
	}
}
