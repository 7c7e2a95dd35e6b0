/*
 * Income callback for MainActivity: either outcome sends message 1 to the activity's handler, and
 * an error also calls showBooks(false) and shows a short load-failure toast.
 */
package com.zentetec.content.activity;

import android.widget.Toast;

import com.lf.mm.control.callback.IncomeCallback;

final class RegisterCallback implements IncomeCallback {

	private MainActivity activity;

	RegisterCallback(MainActivity n) {
		activity = n;
	}

	@Override
	public final void onError(int errorType, String errorMsg) {
		activity.handler.sendEmptyMessage(1);
		activity.showBooks(false);
		Toast.makeText(activity.context, "加载失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onSuccess(Object result) {
		activity.handler.sendEmptyMessage(1);
	}
}
