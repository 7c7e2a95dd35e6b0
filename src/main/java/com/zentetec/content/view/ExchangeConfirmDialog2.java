/*
 * Confirmation dialog for an exchange, opened from ExchangeView once all of its checks pass.
 * Confirming shows the view's loading dialog and submits the exchange for the session user with
 * the selected format id and the typed phone number, handing the result to ExchangeCallback.
 */
package com.zentetec.content.view;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.lf.mm.activity.content.exchange.OrderConfirmDialog;
import com.lf.mm.control.exchange.ExchangeManager;
import com.lf.mm.control.friend.SessionManager;

final class ExchangeConfirmDialog2 extends OrderConfirmDialog {

	ExchangeConfirmDialog2(ExchangeView exchangeView, Context context) {
		super(context);
		this.exchangeView = exchangeView;
	}

	/**
	 * Does not call super, so cancelling runs none of the parent's onCancel code.
	 */
	@Override
	public final void onCancel(View v) {
	}

	@Override
	public final void onConfirm(View v) {
		super.onConfirm(v);
		exchangeView.loadingDialog.show();
		Log.i("uuu", "!!!!!!!!!!!");
		Log.i("uuu",
				"!!!!!!!!!!!" + exchangeView.phoneEdit.getText().toString());
		String user_id = SessionManager.getInstance(getContext()).getUser()
				.getUserId();
		ExchangeManager.getInstance(getContext()).exchange(user_id, "1",
				exchangeView.selectedItem.getFormatId(),
				exchangeView.phoneEdit.getText().toString(), 1,
				new ExchangeCallback(this));
	}

	ExchangeView exchangeView;
}
