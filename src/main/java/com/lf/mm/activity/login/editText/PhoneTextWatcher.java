/*
 * Limits typing in a PhoneCheckEditText to at most 11 digits. When an edit breaks the rule, it
 * puts back the field's lastValidText and lastSelection; when an edit passes, it saves the text.
 * Empty text leaves lastValidText unchanged.
 */
package com.lf.mm.activity.login.editText;

import android.text.Editable;
import android.text.TextWatcher;

import com.fentalix.tool.ResourceUtil;

import java.util.regex.Pattern;

final class PhoneTextWatcher implements TextWatcher {
	/***
	 * hold a reference of the edittext binded to the text watcher
	 */
	private PhoneCheckEditText editText;

	PhoneTextWatcher(PhoneCheckEditText mEditText) {
		this.editText = mEditText;
	}

	@Override
	public final void afterTextChanged(Editable edit) {
		PhoneCheckEditText instance = editText;
		if (edit != null && edit.length() != 0) {
			// Above 11 characters, the last valid text is restored only if one exists; without
			// one, the long text stays in the field.
			if (edit.length() > 11) {
				instance.toast.show(
						instance.getContext(),
						instance.getContext().getString(
								ResourceUtil.getStringId(instance.getContext(),
										"login_input_length_err")), 0);
				if (instance.lastValidText != null) {
					// setText runs this watcher again, and the restored text passes the checks, so
					// it is saved once more as lastValidText.
					instance.setText(instance.lastValidText);
					instance.setSelection(instance.lastSelection);
				}

			} else if (!Pattern.compile("^\\d{1,11}+$").matcher(edit).find()) {
				if (edit.length() != 0) {
					instance.toast.show(
							instance.getContext(),
							instance.getContext().getString(
									ResourceUtil.getStringId(instance.getContext(),
											"login_input_number_err")), 0);
					if (instance.lastValidText != null) {
						instance.setText(instance.lastValidText);
						instance.setSelection(instance.lastSelection);
					} else {
						instance.setText(null);
					}
				}
			}else{
				instance.lastValidText=instance.getText().toString();
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence cs, int start, int count,
			int after) {
		PhoneCheckEditText instance = editText;
		if (cs != null) {
			// Same clamp as the pay-id watcher: a cursor at 4 gives 3, and a cursor at 0 gives 0.
			instance.lastSelection = instance.getSelectionStart() - 1;
		}
		if (instance.lastSelection <= 0) {
			instance.lastSelection = 0;
		}
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}

}
