/*
 * Builds a horizontal, vertically centred bar in code whose only child is a back label taken from
 * the view_tools_back string resource.
 */
package com.lf.view.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;

/**
 * Bar at the top of a screen whose back control closes the screen (FinishClickListener).
 */
public class TitleBar extends LinearLayout {

	public TitleBar(Context context) {
		// Chains to the two-argument constructor with no attributes, so both paths build the same
		// back label.
		this(context, null);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		TextView back = new TextView(context);
		back.setText(ResourceUtil.getStringId(context, "view_tools_back"));
		back.setOnClickListener(new FinishClickListener(this));
		addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}
}
