/*
 * Invite code input built on BaseEditText: a watcher deletes non-digits after each change, the
 * keyboard is set to numbers, and focus changes do nothing.
 */
package com.lf.mm.activity.login.editText;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

/**
 * Invite code field: digits only, anything else typed is dropped.
 */
public class NumberEditText extends BaseEditText {

	public NumberEditText(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	@Override
	protected final TextWatcher createTextWatcher() {
		return new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable edit) {
				// Walking from the end keeps lower indices valid; each delete re-enters this
				// watcher, so i is checked against the shrunken length; "1a2b" ends as "12".
				for (int i = edit.length() - 1; i >= 0; i--) {
					if (i < edit.length() && !Character.isDigit(edit.charAt(i))) {
						edit.delete(i, i + 1);
					}
				}
			}
		};
	}

	@Override
	protected final void init() {
		super.init();
		setInputType(InputType.TYPE_CLASS_NUMBER);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}
}
