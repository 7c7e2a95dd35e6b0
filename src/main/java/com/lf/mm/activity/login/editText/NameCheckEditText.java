/*
 * Name input built on BaseEditText: its watcher trims input past 12 characters with a toast, and
 * its focus handler colours the text by whether the field holds a name.
 */
package com.lf.mm.activity.login.editText;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import app.view.tools.ToastHelper;

import com.fentalix.tool.ResourceUtil;

/**
 * Name field: at most 12 characters while typing; an empty name is warned about when focus leaves.
 */
public class NameCheckEditText extends BaseEditText {

	ToastHelper toast;

	public NameCheckEditText(Context context, AttributeSet attributeSet) {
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
				if (edit.length() > 12) {
					// Keeps the first 12 characters, so 15 pasted lose the last 3; the delete
					// re-enters this watcher, which then sees 12 and stops.
					edit.delete(12, edit.length());
					toast.show(getContext(), "名字最多12个字", 0);
				}
			}
		};
	}

	@Override
	protected final void init() {
		// Set before super.init(), so the helper exists once the watcher and focus listener are
		// live.
		this.toast = new ToastHelper();
		super.init();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Whitespace-only text counts as empty and gets the warning colour.
		if (!hasFocus && getEditableText().toString().trim().length() == 0) {
			toast.show(getContext(), "请填写名字", 0);
			setTextColor(getResources().getColor(ResourceUtil.getColorId(getContext(), "ssmm_color_text_12")));
		} else {
			setTextColor(getResources().getColor(ResourceUtil.getColorId(getContext(), "ssmm_color_text_1")));
		}
	}
}
