/*
 * Reports code -5 with a fixed avatar-update failure message on the main thread when
 * AvatarDownloadCallback cannot read the upload reply.
 */
package com.lf.mm.control.friend;

import com.lf.mm.control.callback.IncomeCallback;

final class AvatarDownloadErrorRunnable implements Runnable {

	private final IncomeCallback callback;

	AvatarDownloadErrorRunnable(AvatarDownloadCallback owner, IncomeCallback receiver) {
		this.callback = receiver;
	}

	@Override
	public final void run() {
		if (callback != null) {
			callback.onError(-5, "更新头像失败");
		}
	}

}
