/*
 * Provides a verification-code field that only sets its hint in init, takes its watcher from
 * VerificateCodeTextWatcher and does nothing when focus changes.
 */
package com.lf.mm.activity.login.editText;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import app.view.tools.ToastHelper;

import com.fentalix.tool.ResourceUtil;

public class VerificateCodeEditText extends BaseEditText {


	public VerificateCodeEditText(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}
	

	@Override
	final protected TextWatcher createTextWatcher() {
		return new VerificateCodeTextWatcher(this);
	}
	
	@Override
	final protected void init() {
		 new ToastHelper();
		super.init();
		this.setHint(this.getContext().getString(
				ResourceUtil.getStringId(this.getContext(), "login_input_code")));
	}


	@Override
	public void onFocusChange(View v, boolean isFocused) {
		
	}

}
