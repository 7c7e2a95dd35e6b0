/*
 * Implements IncomeCallback by accepting and ignoring both the error and the success outcome.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.callback.IncomeCallback;

final class EmptyDownloadCallback implements IncomeCallback {

	EmptyDownloadCallback(TaskDownload.DownloadReceiver r) {
		
	}
	
	@Override
	public final void onError(int code, String message) {
		
	}

	@Override
	public final void onSuccess(Object result) {
		
	}
}
