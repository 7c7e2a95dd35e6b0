/*
 * Passes the Boolean result of the post-upload profile update to the receiver on the main thread,
 * as the asynchronous counterpart of the sync branch in AvatarUploadCallback2.onSuccess.
 */
package com.lf.mm.control.friend;

import com.lf.mm.control.callback.IncomeCallback;

final class AvatarUploadSuccessRunnable implements Runnable {

	private final IncomeCallback callback;

	private final Boolean result;

	AvatarUploadSuccessRunnable(AvatarUploadCallback2 owner, IncomeCallback receiver, Boolean result) {
		this.callback = receiver;
		this.result = result;
	}

	@Override
	public final void run() {
		if (callback != null) {
			callback.onSuccess(result);
		}
	}

}
