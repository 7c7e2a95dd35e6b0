/*
 * Reports the exchange submit result; in both cases the owner's wait dialog is closed. On failure
 * it toasts the server message after a fixed prefix; on success it logs an analytics event and
 * opens the success screen.
 */
package com.zentetec.content.view;

import android.content.Intent;
import android.widget.Toast;

import com.lf.mm.activity.content.exchange.ExchangeSuccessActivity;
import com.lf.mm.control.callback.IncomeCallback;
import com.umeng.analytics.MobclickAgent;

final class ExchangeSubmitCallback implements IncomeCallback {

    private ExchangeConfirmDialog dialog;

    ExchangeSubmitCallback(ExchangeConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onError(int errorCode, String message) {
        this.dialog.owner.loadingDialog.dismiss();
        Toast.makeText(this.dialog.getContext(), "兑换失败:" + message,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(Object model) {
        MobclickAgent.onEvent(this.dialog.getContext(),
                "convert_croduct_accomplish",
                "phone" + this.dialog.owner.price);
        this.dialog.owner.loadingDialog.dismiss();
        Intent intent = new Intent(this.dialog.getContext(),
                ExchangeSuccessActivity.class);
        this.dialog.getContext().startActivity(intent);
    }
}
