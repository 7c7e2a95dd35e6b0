package com.lf.mm.activity.login.editText;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import app.view.tools.ToastHelper;

import com.fentalix.tool.ResourceUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Phone number field that accepts digits only while typing and checks the full number when focus
 * leaves.
 */
public class PhoneCheckEditText extends BaseEditText {

	/****
	 * hold a toast support for view, hook to calss BaseEditText
	 */
	ToastHelper toast;

	/***
	 * save the last try success text, if this set at the time user input invalid
	 * letter,reset the text to this,make user can not input invalid letter.
	 */
	String lastValidText = null;
	/***
	 * save the last try success cursor index, if this set at the time user input
	 * invalid letter,reset the text to this,make user can not input invalid letter.
	 */
	int lastSelection = 1;

	public PhoneCheckEditText(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	@Override
	final protected TextWatcher createTextWatcher() {
		return new PhoneTextWatcher(this);
	}

	@Override
	final protected void init() {
		this.toast = new ToastHelper();
		super.init();
		// Phone keypad; PhoneTextWatcher still rejects any non-digit that gets through.
		this.setInputType(InputType.TYPE_CLASS_PHONE);
	}

	public final boolean isValid() {
		return isPhoneValid();
	}

	public final boolean isPhoneValid() {
		// Eleven digits starting with 1, the second from 3, 4, 5, 7 or 8, e.g. "13912345678".
		Pattern pPhone = Pattern.compile("^[1][3,4,5,7,8][0-9]{9}$");
		Matcher mPhone = pPhone.matcher(this.getEditableText().toString());
		Boolean isPhoneValid = mPhone.find();
		if (isPhoneValid == true) {
			return true;
		}
		// Picks the message. "12345678901" (11 characters, no match) gets the format message, ""
		// the empty message and "138" the length message.
		Boolean isPhoneNumNumfull;

		Boolean isEmpty;
		if (this.getEditableText() == null
				|| this.getEditableText().toString().length() == 11) {
			isPhoneNumNumfull = true;
		} else {
			isPhoneNumNumfull = false;
		}
		if (this.getEditableText() == null
				|| this.getEditableText().toString().length() != 0) {
			isEmpty = false;
		} else {
			isEmpty = true;
		}
		if (isPhoneNumNumfull) {
			toast.show(
					this.getContext(),
					this.getResources()
							.getString(
									ResourceUtil.getStringId(
											this.getContext(),
											"login_input_unlegall")), 1);
		} else if (isEmpty) {
			toast.show(
					this.getContext(),
					this.getResources()
							.getString(
									ResourceUtil.getStringId(
											this.getContext(),
											"login_username_empty")), 1);
		} else {
			toast.show(
					this.getContext(),
					this.getResources()
							.getString(
									ResourceUtil.getStringId(
											this.getContext(),
											"login_input_length_err")), 1);
		}
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean isFocused) {
		// The check and its toast run only when focus leaves; regaining focus resets the color.
		if (isFocused == false && (this.isPhoneValid() == false)) {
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
