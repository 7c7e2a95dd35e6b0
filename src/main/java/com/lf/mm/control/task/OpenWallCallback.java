/*
 * When an income call succeeds, posts an OpenWallRunnable to the wall's handler so the offers
 * screen opens there. Errors are ignored.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.callback.IncomeCallback;

/**
 * 打开积分墙回调：成功后由主线程拉起万普积分墙。
 */
final class OpenWallCallback implements IncomeCallback {
	final TaskWapsWall wall;

	OpenWallCallback(TaskWapsWall taskWapsWall) {
		this.wall = taskWapsWall;
	}

	@Override
	public final void onError(int error, String msg) {
	}

	@Override
	public final void onSuccess(Object message) {
		wall.handler.post(new OpenWallRunnable(this));
	}
}
