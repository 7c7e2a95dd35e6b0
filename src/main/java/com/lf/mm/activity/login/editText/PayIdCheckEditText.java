/*
 * Provides a payment-account field that accepts either a number such as 13812345678 or an
 * e-mail-style address. isPayIdValid tests the current text against both patterns; when neither
 * matches, it shows a toast as a side effect. onFocusChange calls it only when focus is lost and
 * switches the text to the warning colour if the check fails.
 */
package com.lf.mm.activity.login.editText;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import app.view.tools.ToastHelper;

import com.fentalix.tool.ResourceUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayIdCheckEditText extends BaseEditText {

	/****
	 * add a toast support for view
	 */
	private ToastHelper toast;
	/***
	 * cursor index saved before the text changes
	 */
	int lastSelection = 1;

	public PayIdCheckEditText(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public static void resetState() {
		
	}
	
	@Override
	final protected TextWatcher createTextWatcher() {
		return new PayIdTextWatcher(this);
	}

	@Override
	final protected void init() {
		this.toast = new ToastHelper();
		super.init();
		this.setHint(this.getContext().getString(
				ResourceUtil.getStringId(this.getContext(), "login_default_payid")));
	}

	public final boolean isPayIdValid() {
		Pattern pPayId1 = Pattern.compile("^[1][3,4,5,8][0-9]{9}$");
		Matcher mPayId1 = pPayId1.matcher(this.getEditableText().toString());
		Pattern pPayId2 = Pattern
				.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
		Matcher mPayId2 = pPayId2.matcher(this.getEditableText().toString());
		Boolean isPayId1Valid = mPayId1.find();
		Boolean isPayId2Valid = mPayId2.find();
		if (isPayId1Valid == true || isPayId2Valid == true) {
			return true;
		}

		Boolean isEmpty;
		// isEmpty is true when text is present. So non-empty invalid text gets the illegal-id
		// toast, and an empty field gets the empty toast.
		if (this.getEditableText() == null
				|| this.getEditableText().toString().length() <= 0) {
			isEmpty = false;
		} else {
			isEmpty = true;
		}

		if (isEmpty) {
			toast.show(
					this.getContext(),
					this.getResources()
							.getString(
									ResourceUtil.getStringId(
											this.getContext(),
											"login_input_payid_unlegall")), 1);
		} else {
			toast.show(
					this.getContext(),
					this.getResources()
							.getString(
									ResourceUtil.getStringId(
											this.getContext(),
											"login_payid_empty")), 1);
		}
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean isFocused) {
		// The && keeps isPayIdValid, and with it the toast, from running while the field gains
		// focus.
		if (isFocused == false && (this.isPayIdValid() == false)) {
			this.setTextColor(this
					.getContext()
					.getResources()
					.getColor(
							ResourceUtil.getColorId(this.getContext(),
									"ssmm_color_text_12")));
		} else {
			this.setTextColor(this
					.getContext()
					.getResources()
					.getColor(
							ResourceUtil.getColorId(this.getContext(),
									"ssmm_color_text_1")));
		}
	}

}
