/*
 * Receives the result of the exchange request sent from the confirm dialog. Either result
 * dismisses the loading dialog that onConfirm showed; failure toasts the returned message, and
 * success logs an analytics event and opens the success activity.
 */
package com.zentetec.content.view;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.lf.mm.activity.content.exchange.ExchangeSuccessActivity;
import com.lf.mm.control.callback.IncomeCallback;
import com.umeng.analytics.MobclickAgent;

final class ExchangeCallback implements IncomeCallback {
	private ExchangeConfirmDialog2 dialog;

	ExchangeCallback(ExchangeConfirmDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onError(int err, String msg) {
		Log.i("uuu", "!!!!!!!!!!! onErr " + " " + msg);
		dialog.exchangeView.loadingDialog.dismiss();
		Toast.makeText(dialog.getContext(), "兑换失败:" + msg, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public final void onSuccess(Object obj) {
		Log.i("uuu", "!!!!!!!!!!! onSuccess " + " " + ((Boolean) obj));
		// The event label is "phone" followed by the selected Float price, so a price of 10 gives
		// "phone10.0".
		MobclickAgent.onEvent(dialog.getContext(),
				"convert_croduct_accomplish", "phone"
						+ dialog.exchangeView.price + "");
		dialog.exchangeView.loadingDialog.dismiss();
		Intent intent = new Intent(dialog.getContext(),
				ExchangeSuccessActivity.class);
		dialog.getContext().startActivity(intent);
	}
}
