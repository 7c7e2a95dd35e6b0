/*
 * When the points wall closes, tears down the package receiver and the queue thread held in
 * TaskWapsWall's static fields.
 */
package com.lf.mm.control.task;

import android.content.Context;

import com.lfwx.tools.AppListener;

/**
 * 用户关掉积分墙时的监听。
 */
final class WapsCloseListener extends AppListener {
	TaskWapsWall wall;

	private final Context context;

	WapsCloseListener(TaskWapsWall taskWapsWall, Context context) {
		this.wall = taskWapsWall;
		this.context = context;
	}

	@Override
	public final void onOffersClose() {
		// 积分墙页面被关闭
		super.onOffersClose();
		// The delayed points query starts only when a receiver was registered, so closing a wall
		// with no receiver triggers no reward check.
		if (TaskWapsWall.pkgReceiver != null) {
			context.getApplicationContext().unregisterReceiver(
					TaskWapsWall.pkgReceiver);
			TaskWapsWall.clearPkgReceiver(null);
			new Thread(new DelayedPointsQuery(this, context)).start();
		}
		if (TaskWapsWall.thread != null) {
			TaskWapsWall.thread.interrupt();
			TaskWapsWall.clearThread(null);
		}
	}
}
