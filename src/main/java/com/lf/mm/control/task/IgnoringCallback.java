/*
 * Income callback whose success and error methods do nothing, and which does not keep the download
 * argument.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.callback.IncomeCallback;

final class IgnoringCallback implements IncomeCallback {
	IgnoringCallback(TaskDownload download) {
	}

	@Override
	public final void onError(int code, String message) {
	}

	@Override
	public final void onSuccess(Object result) {
	}
}
