/*
 * Stores the current points total as the baseline TaskWapsWall.pointsBalance, from which later
 * queries measure gains, then reports success. A failed query reports error code 0 with its
 * message.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.callback.IncomeCallback;
import com.lfwx.tools.UpdatePointsListener;

/**
 * 积分查询回调，用于初始化积分余额。
 */
final class WapsPointsListener implements UpdatePointsListener {

	private final IncomeCallback callback;

	WapsPointsListener(TaskWapsWall web, IncomeCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void getUpdatePoints(String currencyName, int pointTotal) {
		TaskWapsWall.pointsBalance = pointTotal;
		callback.onSuccess(true);
	}

	@Override
	public final void getUpdatePointsFailed(String error) {
		callback.onError(0, error);
	}
}
