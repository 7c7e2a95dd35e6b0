/*
 * Reports true to the receiver on the main thread after AddInviteCallback has saved the new
 * invitation code; a null receiver is skipped.
 */
package com.lf.mm.control.friend;

import com.lf.mm.control.callback.IncomeCallback;

final class AddInviteSuccessRunnable implements Runnable {

	private final IncomeCallback callback;

	AddInviteSuccessRunnable(AddInviteCallback addInviteCallback, IncomeCallback receiver) {
		this.callback = receiver;
	}

	@Override
	public final void run() {
		if (callback != null) {
			callback.onSuccess(true);
		}
	}

}
