/*
 * Closes the owning TaskActivity on any click of the view it is attached to.
 */
package com.lf.mm.activity.content;

import android.view.View;

/**
 * 窗口关闭
 */
final class TaskCloseListener implements View.OnClickListener {
	private TaskActivity activity;

	/**
	 * 点击后关闭页面的监听
	 */
	TaskCloseListener(TaskActivity task) {
		this.activity = task;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
