package com.lf.mm.control.task;

import com.lf.mm.control.callback.IncomeCallback;

/**
 * 
 * @文件描述 收益回调方法实现
 */
final class EmptySignCallback implements IncomeCallback {

	/**
	 * Discards both outcomes; the wall argument is not kept.
	 */
	EmptySignCallback(TaskDianruWall wall) {
	}

	public final void onError(int errorId, String message) {
	}

	public final void onSuccess(Object object) {
	}
}
