/*
 * Passes a successful banner task submission to the manager's banner listener and drops errors.
 */
package com.lf.mm.control;

import com.lf.mm.control.callback.IncomeCallback;

final class TaskWallCallback implements IncomeCallback {
	private TaskControlManager manager;
	
	TaskWallCallback(TaskControlManager om) {
		this.manager = om;
	}
	
	@Override
	public final void onError(int errorCode, String message) {
	}

	@Override
	public final void onSuccess(Object data) {
		manager.callback.onTaskSubmitted();
	}
}
