/*
 * Before each test the session and share singletons are reset, fixed coordinates are set through
 * the baidu.location property, which is cleared afterwards, and user 10003, who already has a
 * master's code, is signed in. The first test goes through the own code's text, QR image,
 * clipboard copy, a WeChat share and a forwarded sign-in result. The second signs in 10001 instead
 * and binds a code on the guide's path.
 */
package com.lf.mm.activity.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.control.share.ShareHelper;
import com.lf.mm.testing.BackendRule;
import com.lf.mm.testing.Singletons;
import com.umeng.socialize.sso.UMSsoHandler;
import com.zentetec.content.activity.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** The invite screen shows the own code as text and QR, shares it, forwards SSO results;
 * binding a master's code from the guide opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendActivityTest {

	@Rule
	public BackendRule backend = new BackendRule();

	private Application app;

	@After
	public void tearDown() {
		System.clearProperty("baidu.location");
	}

	@Before
	public void setUp() throws Exception {
		Singletons.reset("com.lf.mm.control.friend.SessionManager", "com.lf.mm.control.share.ShareHelper");
		app = RuntimeEnvironment.getApplication();
		// Set before any screen starts, so the fixed coordinates are already in place when it
		// does.
		System.setProperty("baidu.location", "39.9,116.4");
		SessionManager.getInstance(app).mergeUser(new JSONObject(
				"{\"user_id\":\"10003\",\"phone\":\"13800000003\",\"invitation_code\":\"810003\",\"invite_code\":\"810001\"}"));
	}

	@Test
	public void showsAndSharesTheOwnCode() throws Exception {
		InviteFriendActivity a = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
		TextView code = (TextView) a.findViewById(ResourceUtil.getId(a, "custome_text_invite_code"));
		assertEquals("810003", code.getText().toString());
		// The code image must have a drawable once setup is done.
		assertNotNull(((ImageView) a.findViewById(ResourceUtil.getId(a, "invitation_friend_img_code"))).getDrawable());

		a.findViewById(ResourceUtil.getId(a, "custome_layout_invite_code")).performClick();
		ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		// Clicking the code row must put the code on the system clipboard.
		assertEquals("810003", clip.getText().toString());

		a.findViewById(ResourceUtil.getId(a, "wechat")).performClick();
		// The WeChat share's outcome is read from the latest toast.
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

		// the WeChat sign-in result reaches the handler registered for its request code
		a.onActivityResult(10086, 5, null);
		UMSsoHandler handler = ShareHelper.getInstance(a).getSocialService().getConfig().getSsoHandler(10086);
		Field result = UMSsoHandler.class.getDeclaredField("lastResultCode");
		result.setAccessible(true);
		assertEquals(5, result.getInt(handler));
	}

	@Test
	public void guideBindingOpensTheMainScreen() throws Exception {
		// Signs in 10001, whose record here has an own code but no invite_code field.
		SessionManager.getInstance(app).mergeUser(
				new JSONObject("{\"user_id\":\"10001\",\"phone\":\"13800000001\",\"invitation_code\":\"810001\"}"));
		// open_main marks the guide's path, where a successful bind must go on to MainActivity.
		Intent intent = new Intent(app, BindInvitationCodeActivity.class).putExtra("open_main", true);
		BindInvitationCodeActivity a = Robolectric.buildActivity(BindInvitationCodeActivity.class, intent).setup().get();
		a.invitationInput.setText("810002");
		a.findViewById(ResourceUtil.getViewId(a, "layout_btn_sure")).performClick();
		// The bind request runs in the background; each round sleeps 20 ms and advances the main
		// looper 100 ms, for up to 300 rounds.
		for (int i = 0; i < 300 && !a.isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(a.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
