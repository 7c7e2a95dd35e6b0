/*
 * Passes the transport error code and message from UpdateUserCallback.onError to the receiver on
 * the main thread; with a null receiver nothing happens.
 */
package com.lf.mm.control.friend;

import com.lf.mm.control.callback.IncomeCallback;

final class UpdateFailureRunnable implements Runnable {

	private final IncomeCallback callback;

	private final int code;

	private final String message;

	UpdateFailureRunnable(UpdateUserCallback owner, IncomeCallback receiver, int code, String message) {
		this.callback = receiver;
		this.code = code;
		this.message = message;
	}

	@Override
	public final void run() {
		if (callback != null) {
			callback.onError(code, message);
		}
	}

}
