/*
 * Robolectric tests that drive the phone and password input widgets with setText and a simulated
 * loss of focus. A rejected edit must leave the previous text in place and show a toast explaining
 * the rule. The blur check then either colors the text or warns about the length.
 */
package com.lf.mm.activity.login.editText;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.util.AttributeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The validating input widgets filter while typing and check on blur. */
@RunWith(RobolectricTestRunner.class)
public class LoginEditTextTest {

	private Activity activity;
	private AttributeSet attrs;

	@Before
	public void setUp() {
		// A fully set-up activity gives each widget a context to toast from, and the empty
		// attribute set means no XML attributes apply.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		attrs = Robolectric.buildAttributeSet().build();
	}

	@Test
	public void phoneFieldKeepsDigitsOnlyAndChecksTheNumber() {
		PhoneCheckEditText phone = new PhoneCheckEditText(activity, attrs);
		phone.setText("13");
		// The letter is refused, so "13" stays and the latest toast names the digits-only rule.
		phone.setText("13a");
		assertEquals("13", phone.getText().toString());
		assertEquals("手机号只能是数字", ShadowToast.getTextOfLatestToast());
		// Twelve digits is more than the field accepts, so the text is still "13" afterwards.
		phone.setText("123456789012");
		assertEquals("13", phone.getText().toString());

		phone.setText("1391234");
		// Calling onFocusChange with false simulates blur; the seven-digit number fails the check
		// and the text turns red, 0xFFE53935.
		phone.onFocusChange(phone, false);
		assertEquals(0xFFE53935, phone.getCurrentTextColor());
	}

	@Test
	public void passwordFieldRejectsLongOrOddInputAndWarnsOnBlur() {
		PasswordCheckEditText password = new PasswordCheckEditText(activity, attrs);
		password.setText("abc1");
		password.setText("abc1_");
		assertEquals("abc1", password.getText().toString());
		assertEquals("密码只能是字母或数字", ShadowToast.getTextOfLatestToast());
		password.setText("abcdefghij0123456789x");
		assertEquals("abc1", password.getText().toString());

		// The four-character "abc1" is still the text here, so blur warns about the 6 to 20 length
		// range.
		password.onFocusChange(password, false);
		assertEquals("密码长度为6-20位", ShadowToast.getTextOfLatestToast());
		password.setText("abc123");
		password.onFocusChange(password, false);
		// A six-character alphanumeric password passes the blur check and keeps the normal dark
		// color.
		assertEquals(Color.parseColor("#333333"), password.getCurrentTextColor());
	}
}
