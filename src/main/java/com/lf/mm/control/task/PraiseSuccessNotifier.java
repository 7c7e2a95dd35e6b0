/*
 * On the handler thread PraiseCallback posted it to, calls the task listener's onComplete with the
 * task in the static MarketPraiseTask.pendingPraise.
 */
package com.lf.mm.control.task;

final class PraiseSuccessNotifier implements Runnable {
	
	private PraiseCallback callback;
	
	PraiseSuccessNotifier(PraiseCallback praise) {
		this.callback = praise;
	}

	@Override
	public final void run() {
		this.callback.owner.listener.onComplete(MarketPraiseTask.pendingPraise.task);
	}
}
