/*
 * Placeholder view that fills itself with the no-task layout. Both constructors run the same
 * initView, so creating it in code or in XML gives the same content.
 */
package com.lf.mm.view.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fentalix.tool.ResourceUtil;

/**
 * 没有任务时显示。
 *
 */
public class NoTaskView extends LinearLayout {
	public NoTaskView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public NoTaskView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		// Inflated without a parent, so the full-size params are given to addView.
		View view = LayoutInflater.from(getContext()).inflate(
				ResourceUtil.getLayoutId(getContext(), "ssmm_include_task_notask"),
				null);
		addView(view,
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT));
	}
}
