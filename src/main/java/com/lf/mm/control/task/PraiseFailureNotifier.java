/*
 * Passes the error message from the income call to the task listener on the handler thread, naming
 * the task in the static MarketPraiseTask.pendingPraise.
 */
package com.lf.mm.control.task;

final class PraiseFailureNotifier implements Runnable {
	
	private final String message;
	private PraiseCallback callback;
	
	PraiseFailureNotifier(PraiseCallback praise, String message) {
		this.callback = praise;
		this.message = message;
	}

	@Override
	public final void run() {
		this.callback.owner.listener.onError(
				MarketPraiseTask.pendingPraise.task, message);
	}
}
