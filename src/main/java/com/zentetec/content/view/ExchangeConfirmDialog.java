/*
 * Confirm dialog for a cash exchange started from PayExchangeView. On confirm it shows the owner's
 * wait dialog and submits the selected format, the typed account and the name for the session
 * user. ExchangeSubmitCallback then reports the outcome through this dialog's owner.
 */
package com.zentetec.content.view;

import android.content.Context;
import android.view.View;

import com.lf.mm.activity.content.exchange.AlipayConfirmDialog;
import com.lf.mm.control.exchange.ExchangeManager;
import com.lf.mm.control.friend.SessionManager;

final class ExchangeConfirmDialog extends AlipayConfirmDialog {

    PayExchangeView owner;

    ExchangeConfirmDialog(PayExchangeView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final void onConfirm(View view) {
        // The parent's handling runs first, then the submit.
        super.onConfirm(view);
        this.owner.loadingDialog.show();
        String unionId = SessionManager
                .getInstance(this.getContext()).getUser().getUnionId();
        ExchangeManager.getInstance(this.getContext()).submitExchange(
                unionId, "3", this.owner.selectedItem.getFormatId(),
                this.owner.accountInput.getText().toString(),
                this.owner.nameInput.getText().toString(), 1,
                new ExchangeSubmitCallback(this));
    }

    @Override
    public final void onCancel(View view) {
    }

}
