/*
 * Records the cursor position of a PayIdCheckEditText before each edit, and calls
 * PayIdCheckEditText.resetState after it.
 */
package com.lf.mm.activity.login.editText;

import android.text.Editable;
import android.text.TextWatcher;

final class PayIdTextWatcher implements TextWatcher {
	/***
	 * hold a reference of the edittext binded to the text watcher
	 */
	private PayIdCheckEditText editText;

	PayIdTextWatcher(PayIdCheckEditText mEditText) {
		this.editText = mEditText;
	}

	@Override
	public final void afterTextChanged(Editable edit) {
		PayIdCheckEditText.resetState();
	}

	@Override
	public final void beforeTextChanged(CharSequence cs, int start, int count,
			int after) {
		if (cs != null) {
			// Stores one less than the cursor, clamped at zero: a cursor at 5 gives 4, and a
			// cursor at 0 gives -1, which becomes 0.
			editText.lastSelection = editText.getSelectionStart() - 1;
		}
		if (editText.lastSelection <= 0) {
			editText.lastSelection = 0;
		}
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}

}
