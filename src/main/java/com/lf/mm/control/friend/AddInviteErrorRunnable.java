/*
 * Delivers a rejected invitation-code reply on the main thread. It reports code -9 with the
 * reply's message field, or with a fixed message when that field is missing, like the sync branch
 * of AddInviteCallback.handleIncome.
 */
package com.lf.mm.control.friend;

import com.lf.mm.control.callback.IncomeCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class AddInviteErrorRunnable implements Runnable {

	private final IncomeCallback callback;

	private final JSONObject response;

	AddInviteErrorRunnable(AddInviteCallback owner, IncomeCallback receiver, JSONObject response) {
		this.callback = receiver;
		this.response = response;
	}

	@Override
	public final void run() {
		try {
			if (callback != null) {
				callback.onError(-9, response.getString("message"));
			}
		} catch (JSONException e) {
			if (callback != null) {
				callback.onError(-9, "添加邀请码失败");
			}

			e.printStackTrace();
		}
	}

}
