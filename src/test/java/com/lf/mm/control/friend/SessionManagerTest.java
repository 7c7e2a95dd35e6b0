/*
 * Tests SessionManager's handling of the signed-in user against the stub backend. A fresh instance
 * starts with a guest user. mergeUser updates that same UserInfo object from a JSON answer and
 * saves it, so a separate UserManager reads it back. A store that is not JSON yields an empty user
 * and is deleted. refreshUser fetches the friend-income profile and reports it through an
 * IncomeCallback.
 */
package com.lf.mm.control.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.friend.model.ProfileInfo;
import com.lf.mm.control.friend.model.UserInfo;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.testing.BackendRule;
import com.lf.mm.testing.Singletons;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

/** The session user is loaded at start, merged from an answer and saved; the friend-income profile. */
@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

	@Rule
	public BackendRule backend = new BackendRule();

	private Application app;
	private Object result;

	@Before
	public void setUp() {
		// The reset makes getInstance load the user from storage again in each test.
		Singletons.reset("com.lf.mm.control.friend.SessionManager");
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void mergedUserIsKeptInPlaceSavedAndLoadedAgain() throws Exception {
		SessionManager session = SessionManager.getInstance(app);
		UserInfo cached = session.getUser();
		assertTrue(cached.isGuest());

		session.mergeUser(new JSONObject("{\"user_id\":\"7\",\"phone\":\"13912345678\",\"nick\":\"小明\","
				+ "\"sex\":\"1\",\"invitation_code\":\"1234\",\"invite_code\":\"5678\",\"wechat_app_id\":\"wx1\"}"));
		// The merge fills the object handed out earlier, so any holder of that reference sees the
		// new fields.
		assertSame(cached, session.getUser());
		assertEquals("7", cached.getUserId());
		assertEquals("1234", cached.getInvitationCode());
		// The JSON field sex "1" becomes gender 1.
		assertEquals(1, cached.getGender());

		// A separate UserManager reads the saved store, which proves mergeUser wrote it to disk.
		UserInfo loaded = new UserManager(app).loadUserInfo();
		assertEquals("13912345678", loaded.getPhone());
		assertEquals("小明", loaded.getName());
		assertEquals("5678", loaded.getInviteCode());
		assertEquals("wx1", loaded.getWxId());
	}

	@Test
	public void unreadableStoreGivesAnEmptyUserAndIsDropped() throws Exception {
		// Invalid JSON is written at the store path before the singleton first loads it.
		File store = new File(PushUtils.getUserInfoPath(app));
		FileWriter w = new FileWriter(store);
		w.write("{not json");
		w.close();
		UserInfo user = SessionManager.getInstance(app).getUser();
		assertEquals("", user.getUserId());
		assertTrue(!store.exists());
	}

	@Test
	public void friendIncomeProfileIsLoaded() throws Exception {
		SessionManager session = SessionManager.getInstance(app);
		session.mergeUser(new JSONObject("{\"user_id\":\"10001\",\"phone\":\"13800000001\"}"));
		session.refreshUser(new IncomeCallback() {
			@Override
			public void onSuccess(Object o) {
				result = o;
			}

			@Override
			public void onError(int code, String message) {
				result = message;
			}
		});
		// Polls up to 200 times, 20 ms apart, idling the main looper so the callback runs; result
		// holds either the profile or the error message.
		for (int i = 0; i < 200 && result == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The expected invite reward and sales rate are the backend's values for user 10001.
		assertEquals(1.0, ((ProfileInfo) result).getInviteReward(), 0.001);
		assertEquals(0.1, ((ProfileInfo) result).getCutOfSalesRate(), 0.001);
	}
}
