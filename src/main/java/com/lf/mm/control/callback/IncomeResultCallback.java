/*
 * Adapts a config load result to IncomeCallback. It passes the whole AppConfig on success and
 * error -9 when the result is null.
 */
package com.lf.mm.control.callback;

import com.lf.view.tools.imagecache.ValueCallback;
import com.fentalix.controler.tools.params.AppConfig;

final class IncomeResultCallback implements ValueCallback {
	private final IncomeCallback callback;

	IncomeResultCallback(IncomeCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onResult(Object result) {
		AppConfig config = (AppConfig) result;
		if (config == null) {
			callback.onError(-9, "获取失败");
		} else {
			callback.onSuccess(config);
		}
	}
}
