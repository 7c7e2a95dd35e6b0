/*
 * Provides a masked password field with no input rules. init sets the hint and input type 0x81
 * while keeping the cursor in place, the watcher comes from PasswordUnCheckTextWatcher, and focus
 * changes do nothing.
 */
package com.lf.mm.activity.login.editText;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.fentalix.tool.ResourceUtil;

public class PasswordUnCheckEditText extends BaseEditText {


	public PasswordUnCheckEditText(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}
	

	@Override
	final protected TextWatcher createTextWatcher() {
		return new PasswordUnCheckTextWatcher(this);
	}
	
	
	
	@Override
	final protected void init() {
		super.init();
		this.setHint(this.getContext().getString(
				ResourceUtil.getStringId(this.getContext(), "login_default_password")));
		int cursorIndex = getSelectionStart();
		this.setInputType(0x81);
		this.setSelection(cursorIndex);
	}


	@Override
	public void onFocusChange(View v, boolean isFocused) {
		
	}
}
