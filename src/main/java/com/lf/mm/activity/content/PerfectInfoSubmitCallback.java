/*
 * Handles the answer to PerfectInfoActivity's info submission. Failure shows a toast and keeps the
 * screen open. Success broadcasts a user-data refresh, then closes the dialog and the activity.
 */
package com.lf.mm.activity.content;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lf.mm.control.callback.IncomeCallback;

final class PerfectInfoSubmitCallback implements IncomeCallback {

    private PerfectInfoActivity activity;

    PerfectInfoSubmitCallback(PerfectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String message) {
        // Both outcomes are ignored once the activity is no longer active.
        if (this.activity.active) {
            Log.i("aaa", "---提交" + message);
            this.activity.viewHelper.show(this.activity.context, "提交失败", 0);
            this.activity.loadingDialog.dismiss();
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        if (this.activity.active) {
            Context context = this.activity.context;
            Intent intent = new Intent("com.lf.linghua.user.data.refresh");
            // The refresh broadcast goes out before the dialog is dismissed and the activity is
            // finished.
            context.sendBroadcast(intent);

            this.activity.loadingDialog.dismiss();
            this.activity.finish();
        }
    }
}
