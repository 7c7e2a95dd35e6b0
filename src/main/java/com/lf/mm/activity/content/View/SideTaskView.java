/*
 * A LinearLayout that inflates the guide-item layout, found by name through ResourceUtil, and adds
 * it as its only child. The child views are looked up, but the results are not stored.
 */
package com.lf.mm.activity.content.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fentalix.tool.ResourceUtil;

public class SideTaskView extends LinearLayout{

	public SideTaskView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The layout is inflated with no parent, so its root's XML layout params are dropped; the
		// MATCH_PARENT params passed to addView below supply its size.
		View itemview = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(), "ssmm_layout_guide_item"), null);
		itemview.findViewById(ResourceUtil.getViewId(getContext(), "ssmm_task_side_text_value"));
		itemview.findViewById(ResourceUtil.getViewId(getContext(), "ssmm_task_side_title"));
		itemview.findViewById(ResourceUtil.getViewId(getContext(), "ssmm_task_side_text_index"));
		itemview.findViewById(ResourceUtil.getViewId(getContext(), "ssmm_task_layout_process"));
		itemview.findViewById(ResourceUtil.getViewId(getContext(), "ssmm_task_text_install"));
		this.addView(itemview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
}
