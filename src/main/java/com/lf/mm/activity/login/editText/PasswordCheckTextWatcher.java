/*
 * Watcher for PasswordCheckEditText: before each edit it stores the caret position less one in
 * lastSelection, and after each edit hands the new text to the static checkInput.
 */
package com.lf.mm.activity.login.editText;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Remembers the caret before each change and lets PasswordCheckEditText check the new text.
 */
final class PasswordCheckTextWatcher implements TextWatcher {
	private PasswordCheckEditText editText;

	PasswordCheckTextWatcher(PasswordCheckEditText editText) {
		this.editText = editText;
	}

	@Override
	public final void afterTextChanged(Editable edit) {
		PasswordCheckEditText.checkInput(editText, edit);
	}

	@Override
	public final void beforeTextChanged(CharSequence cs, int start, int count, int after) {
		// A caret at 5 stores 4; at 0 it stores 0 rather than -1.
		editText.lastSelection = Math.max(0, editText.getSelectionStart() - 1);
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
