package com.lf.mm.control.task;

import com.lf.mm.control.callback.IncomeCallback;
import com.sellevo.dr.sdk.DRScoreInterface;

/**
 * 
 * @文件描述 积分查询回调
 */
final class ScoreCallback implements DRScoreInterface {

	private final IncomeCallback callback;

	ScoreCallback(TaskDianruWall wall, IncomeCallback click) {

		this.callback = click;
	}

	/**
	 * Stores the status in a static field shared by all walls, then signals success.
	 */
	public void scoreResultCallback(int status) {

		TaskDianruWall.status = status;
		callback.onSuccess(true);
	}

	public void spendScoreCallback(boolean success) {
	}
}
