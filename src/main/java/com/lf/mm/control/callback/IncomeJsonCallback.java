/*
 * Adapts a config load result to IncomeCallback and passes on only the "friend_income" JSONObject.
 * A null config and a missing section both yield error -9.
 */
package com.lf.mm.control.callback;

import com.lf.view.tools.imagecache.ValueCallback;
import com.fentalix.controler.tools.params.AppConfig;

import org.json.JSONObject;

final class IncomeJsonCallback implements ValueCallback {
	private final IncomeCallback callback;

	IncomeJsonCallback(IncomeCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onResult(Object result) {
		AppConfig config = (AppConfig) result;
		if (config == null) {
			callback.onError(-9, "获取失败");
		} else {
			JSONObject friend_income = config.getJson("friend_income");
			if (friend_income == null) {
				callback.onError(-9, "获取失败");
			} else {
				callback.onSuccess(friend_income);
			}
		}
	}
}
