/*
 * Shows the top divider line of a TaskDetailView only once its scroll view has left the top.
 */
package com.zentetec.content.view;

import android.view.View;

import com.fentalix.tool.ResourceUtil;

final class TaskScrollListener implements ScrollListener {
	TaskScrollListener(TaskDetailView taskItemView) {
		this.taskItemView = taskItemView;
	}

	@Override
	public final void onScrolled(int y) {
		// INVISIBLE keeps the line's space, so the layout does not shift. contentView must already
		// be inflated, which bindExpanded does before attaching this listener.
		if (y == 0) {
			taskItemView.contentView.findViewById(
					ResourceUtil.getViewId(taskItemView.context,
							"ssmm_task_line_top")).setVisibility(View.INVISIBLE);
		} else {
			taskItemView.contentView.findViewById(
					ResourceUtil.getViewId(taskItemView.context,
							"ssmm_task_line_top")).setVisibility(View.VISIBLE);
		}
	}

	private TaskDetailView taskItemView;
}
