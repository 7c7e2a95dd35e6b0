/*
 * Routes ResponseParser outcomes back to a FriendIncome. An empty response gives error -4, and a
 * success stores the JSON in incomeJson before calling onSuccess.
 */
package com.lf.mm.control.callback;

import com.lf.mm.control.friend.ResponseCallback;
import com.lf.mm.control.friend.ResponseParser;

import org.json.JSONObject;

final class IncomeLoadCallback implements ResponseCallback {
	private FriendIncome owner;

	IncomeLoadCallback(FriendIncome friendIncome, ResponseParser loader) {
		this.loader = loader;
		owner = friendIncome;
	}

	private final ResponseParser loader;

	@Override
	public final void onEmpty() {
		owner.onError(-4, "加载失败");
	}

	@Override
	public final void onSuccess(JSONObject jsonObject) {
		owner.incomeJson = jsonObject;
		owner.onSuccess(owner.incomeJson);
	}

	@Override
	public final void onError(JSONObject json) {
		// handleIncome returns false by default, so the parser's error message is reported with
		// code -9 unless a subclass handles it.
		owner.incomeJson = json;
			// 未被处理时报告错误信息
			if(!owner.handleIncome(owner.incomeJson))
				owner.onError(-9, loader.getErrorMessage());
	}
}
