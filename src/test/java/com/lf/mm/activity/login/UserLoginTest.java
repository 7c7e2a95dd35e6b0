/*
 * Walks the password login screen in one test: an empty submit shows the empty-phone toast, the
 * key switcher makes the password visible, and the register link broadcasts user_register_over,
 * starts MainActivity and finishes the screen. find looks views up by their resource name.
 */
package com.lf.mm.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.fentalix.tool.ResourceUtil;
import com.lf.mm.activity.login.editText.PasswordCheckEditText;
import com.zentetec.content.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The password login screen validates, toggles the password, and "register" goes on. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {

	@Test
	public void validatesTogglesAndRegisters() {
		UserLogin login = Robolectric.buildActivity(UserLogin.class).setup().get();
		// Nothing has been typed, so the phone number is the first field reported empty.
		find(login, "login_btn_sure").performClick();
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

		PasswordCheckEditText password = (PasswordCheckEditText) find(login, "login_edittext_password");
		find(login, "login_image_key_switcher").performClick();
		assertTrue(password.isPasswordVisible());

		find(login, "login_text_register_account").performClick();
		Application app = RuntimeEnvironment.getApplication();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Only the last broadcast is checked, so the register broadcast must be the most recent
		// one sent.
		assertEquals("user_register_over", sent.get(sent.size() - 1).getAction());
		assertEquals(MainActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// Register finishes the login screen after starting MainActivity.
		assertTrue(login.isFinishing());
	}

	private static View find(UserLogin a, String id) {
		return a.findViewById(ResourceUtil.getViewId(a, id));
	}
}
