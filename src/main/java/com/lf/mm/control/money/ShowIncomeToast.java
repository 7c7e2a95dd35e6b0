/*
 * Shows a long toast with TaskIncomeCallback's incomeValue, read when run executes, then calls
 * onSuccess with true if the callback is set. It is posted from a finally block, so the value may
 * still be 0.
 */
package com.lf.mm.control.money;

import android.widget.Toast;

import com.lf.mm.control.callback.IncomeCallback;

final class ShowIncomeToast implements Runnable {
    private final IncomeCallback callback;
    private TaskIncomeCallback owner;

    ShowIncomeToast(TaskIncomeCallback incomecallback, IncomeCallback incomecallback1) {
        this.owner = incomecallback;
        this.callback = incomecallback1;
    }

    @Override
    public final void run() {
        Toast.makeText(owner.owner.context, new StringBuilder("收益增加")
                .append(this.owner.incomeValue).append("元").toString(), Toast.LENGTH_LONG).show();
        if (this.callback != null)
            this.callback.onSuccess(Boolean.valueOf(true));
    }
}
