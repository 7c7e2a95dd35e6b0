package com.lf.mm.view.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;

/**
 * "Load failed, tap to retry" panel. A tap anywhere on it performs the retry action; the four
 * setters are the names the screens use for the same action.
 */
public class RequestFailView extends LinearLayout implements View.OnClickListener {

	private Action retryAction;

	public RequestFailView(Context context) {
		super(context);
		init();
	}

	public RequestFailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setGravity(Gravity.CENTER);
		setOrientation(VERTICAL);
		TextView text = new TextView(getContext());
		text.setText(ResourceUtil.getStringId(getContext(), "view_tools_request_fail"));
		addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		setOnClickListener(this);
	}

	public void setRetryAction(Action action) {
		this.retryAction = action;
	}

	public void setRetryCallback(Action action) {
		setRetryAction(action);
	}

	public void setOnRetryListener(Action action) {
		setRetryAction(action);
	}

	public void setRefreshCallback(Action action) {
		setRetryAction(action);
	}

	@Override
	public void onClick(View v) {
		if (retryAction != null) {
			retryAction.perform();
		}
	}
}
