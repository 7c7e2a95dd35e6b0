/*
 * An IncomeCallback that ignores both outcomes and its constructor argument, for calls whose
 * result needs no handling.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.callback.IncomeCallback;

/**
 * 万普积分墙的空回调。
 */
final class WapsWallNoopCallback implements IncomeCallback {
	WapsWallNoopCallback(TaskWapsWall web) {
	}

	@Override
	public final void onError(int error, String msg) {
	}

	@Override
	public final void onSuccess(Object message) {
	}
}
