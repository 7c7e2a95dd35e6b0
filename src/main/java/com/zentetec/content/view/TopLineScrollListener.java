/*
 * Scroll listener for the task card's scroll view. It hides the top divider line at scroll offset
 * 0 and shows it for any other offset, so the line appears only once the view has scrolled away
 * from the top.
 */
package com.zentetec.content.view;

import android.view.View;

import com.fentalix.tool.ResourceUtil;

final class TopLineScrollListener implements ScrollListener {
	
	private TaskItemView2 owner;

	TopLineScrollListener(TaskItemView2 n1) {
		this.owner = n1;
    }

	@Override
	public final void onScrolled(int scroll) {
		// 顶部线，中间列表滚动时，有线显示，滑到顶时，没有线
		if (scroll == 0) {
			owner.itemView.findViewById(ResourceUtil.getViewId(owner.context, "ssmm_task_line_top")).setVisibility(View.INVISIBLE);
		} else {
			owner.itemView.findViewById(ResourceUtil.getViewId(owner.context, "ssmm_task_line_top")).setVisibility(View.VISIBLE);
		}
	}
}
