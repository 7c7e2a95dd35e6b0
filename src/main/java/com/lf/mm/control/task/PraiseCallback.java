/*
 * Receives the IncomeManager result of a praise task. Only when the owning MarketPraiseTask has a
 * listener, it posts a success or failure notifier to the handler built in stop(), so the listener
 * runs on the main looper.
 */
package com.lf.mm.control.task;

import android.os.Handler;

import com.lf.mm.control.callback.IncomeCallback;

final class PraiseCallback implements IncomeCallback {
	private final Handler handler;
	final MarketPraiseTask owner;
	
	PraiseCallback(MarketPraiseTask task, Handler handler1) {
		this.owner = task;
		this.handler = handler1;
	}

	@Override
	public final void onError(int code, String message) {
		if (this.owner.listener != null) {
			this.handler.post(new PraiseFailureNotifier(this,message));
		}
	}

	@Override
	public final void onSuccess(Object result) {
		if (this.owner.listener != null) {
			this.handler.post(new PraiseSuccessNotifier(this));
		}
	}
}
