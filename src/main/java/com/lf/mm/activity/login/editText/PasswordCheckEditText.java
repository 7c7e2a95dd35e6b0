/*
 * Provides a password field that filters input as it is typed and judges the whole value when
 * focus leaves. checkInput keeps the text to at most 20 letters or digits; when a change breaks
 * that rule, it puts back lastValidText and lastSelection. createTextWatcher supplies the watcher
 * bound to this view. setPasswordVisible and isPasswordVisible switch and read the input type, and
 * onFocusChange colours the text and shows a toast saying why a value is not accepted.
 */
package com.lf.mm.activity.login.editText;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import app.view.tools.ToastHelper;

import com.fentalix.tool.ResourceUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordCheckEditText extends BaseEditText {
	ToastHelper toast;
	/**
	 * Holds the last text that passed checkInput. It is null until then and is reset to null when
	 * the field is emptied; while it is null, a rejected change clears the field instead of
	 * restoring it.
	 */
	String lastValidText = null;
	int lastSelection = 1;

	public PasswordCheckEditText(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		// A plain hintText attribute in the layout, read with no namespace, sets the hint here.
		String attr = attributeSet.getAttributeValue(null, "hintText");
		if (attr != null) {
			this.setHint(attr);
		}

	}

	/***
	 * rejects input that is too long or not alphanumeric by restoring the last
	 * valid text, otherwise remembers the input as the last valid text
	 */
	static void checkInput(PasswordCheckEditText text, Editable editable) {
		if (editable != null && editable.length() != 0) {
			if (editable.length() > 20) {
				text.toast.show(text.getContext(), text.getResources().getString(
						ResourceUtil.getStringId(text.getContext(), "login_password_length_unlegall")), 1);
				if (text.lastValidText != null) {
					text.setText(text.lastValidText);
					text.setSelection(text.lastSelection);
				} else {
					text.setText(null);
				}
			} else if (!Pattern.compile("^[A-Za-z0-9]+[A-Za-z0-9]*$").matcher(editable).find()) {
				text.toast.show(text.getContext(), text.getResources().getString(
						ResourceUtil.getStringId(text.getContext(), "login_password_unlegall")), 1);
				if (text.lastValidText != null) {
					text.setText(text.lastValidText);
					text.setSelection(text.lastSelection);
				} else {
					text.setText(null);
				}
			} else {
				text.lastValidText = editable.toString();
			}
		} else {
			text.lastValidText = null;
		}
	}

	@Override
	final protected TextWatcher createTextWatcher() {
		return new PasswordCheckTextWatcher(this);
	}

	public final void setPasswordVisible(boolean visible) {
		if (visible) {
			// The cursor is saved and put back because changing the input type can reset the
			// selection. isPasswordVisible tests for 144, which is the 0x90 set here.
			int cursorIndex = this.getSelectionStart();
			this.setInputType(0x90);
			this.setSelection(cursorIndex);
			return;
		}

		int cursorIndex = this.getSelectionStart();
		this.setInputType(0x81);
		this.setSelection(cursorIndex);
	}

	@Override
	final protected void init() {
		this.toast = new ToastHelper();

		super.init();
		this.setHint(this.getContext().getString(
				ResourceUtil.getStringId(this.getContext(), "login_default_register_password")));
		this.setPasswordVisible(false);
	}

	public final boolean isPasswordVisible() {
		if (this.getInputType() == 144) {
			return true;
		}

		return false;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		boolean isLegalPassword = true;
		if (hasFocus == false) {
			// The first class takes one or more characters and the second five to nineteen more,
			// so any run of at least six letters or digits passes. For example, "abc123" passes
			// and "abc12" fails.
			Pattern pattern = Pattern.compile("^[A-Za-z0-9]+[A-Za-z0-9]{5,19}$");
			Matcher matcher = pattern.matcher(this.getEditableText().toString());

			if (matcher.find()) {
				isLegalPassword = true;
			} else {
				isLegalPassword = false;
			}

			if (isLegalPassword == false) {
				// This pattern is not anchored at the start, so it finds any text of six or more
				// characters. "abc#12" gets the illegal-character toast, empty text gets the empty
				// toast, and "ab" gets the length toast.
				Pattern pattern1 = Pattern.compile(".{6,20}$");
				Matcher matcher1 = pattern1.matcher(this.getEditableText().toString());

				if (matcher1.find()) {
					this.toast.show(this.getContext(), this.getResources().getString(
							ResourceUtil.getStringId(this.getContext(), "login_password_unlegall")), 1);
				} else if ((this.getEditableText().toString() == null)
						|| (this.getEditableText().toString().length() == 0)) {
					this.toast.show(this.getContext(), this.getResources().getString(
							ResourceUtil.getStringId(this.getContext(), "login_password_empty")), 1);
				} else {
					this.toast.show(this.getContext(), this.getResources().getString(
							ResourceUtil.getStringId(this.getContext(), "login_password_length_unlegall")), 1);
				}
			}

			if (isLegalPassword == false) {
				this.setTextColor(this.getContext().getResources()
						.getColor(ResourceUtil.getColorId(this.getContext(), "ssmm_color_text_12")));
				return;
			}
		}

		// Reached when the field gains focus, and when it loses focus with an accepted value;
		// either way the normal text colour is restored.
		this.setTextColor(this.getContext().getResources()
				.getColor(ResourceUtil.getColorId(this.getContext(), "ssmm_color_text_1")));
	}
}
