/*
 * Download listener that acts only on a finished download, asking the provider to run executeAll
 * with the stored context and callback. Start, progress and failure are ignored, so a failed
 * download triggers nothing further.
 */
package com.lf.mm.control.task.tool;

import android.content.Context;

import cn.dow.android.listener.DLoadListener;

import com.lf.mm.control.callback.IncomeCallback;

final class DownloadSuccessListener implements DLoadListener {
	private DuoMengTaskProvider owner;
	private final Context context;
	private final IncomeCallback callback;

	DownloadSuccessListener(DuoMengTaskProvider owner, Context context, IncomeCallback callback) {
		this.owner = owner;
		this.context = context;
		this.callback = callback;
	}

	public final void onLoading() {
	}

	public final void onStart() {
	}

	public final void onSuccess() {
		this.owner.executeAll(this.context, this.callback);
	}

	public final void onFail() {
	}
}
