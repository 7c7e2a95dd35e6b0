/*
 * Provides a phone-number field with no input rules. init sets the username hint and the phone
 * input type, the watcher comes from PhoneUnCheckTextWatcher, and focus changes do nothing.
 */
package com.lf.mm.activity.login.editText;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.fentalix.tool.ResourceUtil;

public class PhoneUnCheckEditText extends BaseEditText {


	public PhoneUnCheckEditText(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}
	

	@Override
	final protected TextWatcher createTextWatcher() {
		return new PhoneUnCheckTextWatcher(this);
	}
	
	
	@Override
	final protected void init() {
		super.init();
		this.setHint(this.getContext().getString(
				ResourceUtil.getStringId(this.getContext(), "login_default_username")));
		this.setInputType(InputType.TYPE_CLASS_PHONE);
	}


	@Override
	public void onFocusChange(View v, boolean isFocused) {
		
	}

}
