/*
 * Compares a fresh points total with the baseline TaskWapsWall.pointsBalance and awards any gain
 * for one order. If there is no gain, it schedules one retry 30 seconds later.
 */
package com.lf.mm.control.task;

import android.content.Context;

import com.lfwx.tools.UpdatePointsListener;

/**
 * 延迟奖励，用于补发积分或增加收益。
 */
final class WapsDelayedRewardListener implements UpdatePointsListener {
	TaskWapsWall wall;

	String title;

	String orderId;

	Context context;

	public WapsDelayedRewardListener(TaskWapsWall taskWapsWall,
                                     Context context, String orderId, String title) {
		this.wall = taskWapsWall;
		this.context = context;
		this.orderId = orderId;
		this.title = title;
	}

	@Override
	public final void getUpdatePoints(String currencyName, int pointTotal) {
		// Nothing happens unless the package receiver is still registered.
		if (TaskWapsWall.pkgReceiver != null) {
			// Example: a baseline of 100 and a total of 150 award 50, while a total of 100 gives 0
			// and starts the retry.
			int i = pointTotal - TaskWapsWall.pointsBalance;
			if (i <= 0) {
				new Thread(new DelayedRetryRunnable(this)).start();
			} else {
				TaskWapsWall.awardPoints(wall, orderId, i, title);
			}
		}
	}

    /**
     * The failure runnable is posted only when the wall has a listener.
     */
    public final void getUpdatePointsFailed(String s) {
        if (wall.listener != null)
            wall.handler.post(new RetryFailRunnable(this));
    }
}
