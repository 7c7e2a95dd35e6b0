package com.lf.mm.activity.login.editText;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/**
 * Parent of the login edit texts: adds the subclass's watcher and listens to its own focus changes.
 * Subclasses set their fields in init() before calling super.init(), so those fields take no
 * initialiser.
 */
public abstract class BaseEditText extends EditText implements View.OnFocusChangeListener {

	private TextWatcher watcher;

	public BaseEditText(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		init();
	}

	protected abstract TextWatcher createTextWatcher();

	protected void init() {
		watcher = createTextWatcher();
		addTextChangedListener(watcher);
		setOnFocusChangeListener(this);
	}

	@Override
	public abstract void onFocusChange(View v, boolean hasFocus);

	public void release() {
		removeTextChangedListener(watcher);
		setOnFocusChangeListener(null);
	}
}
