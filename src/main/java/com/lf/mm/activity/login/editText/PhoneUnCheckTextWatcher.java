package com.lf.mm.activity.login.editText;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Every callback is empty, so input is never filtered or tracked.
 */
final class PhoneUnCheckTextWatcher implements TextWatcher {
	PhoneUnCheckTextWatcher(PhoneUnCheckEditText editText) {
	}

	@Override
	public final void afterTextChanged(Editable edit) {
	}

	@Override
	public final void beforeTextChanged(CharSequence cs, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
