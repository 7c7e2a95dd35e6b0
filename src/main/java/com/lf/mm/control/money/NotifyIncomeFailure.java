/*
 * Delivers a task-income error to the caller's onError on the owner's handler, unchanged in code
 * and message. TaskIncomeCallback posts it after removing the pending task, and a null callback is
 * skipped.
 */
package com.lf.mm.control.money;

import com.lf.mm.control.callback.IncomeCallback;

final class NotifyIncomeFailure implements Runnable {
    private final int errorCode;
    private final IncomeCallback callback;
    private final String errorMessage;

    NotifyIncomeFailure(TaskIncomeCallback incomecallback, IncomeCallback incomecallback1, int i,
            String s) {
        this.callback = incomecallback1;
        this.errorCode = i;
        this.errorMessage = s;
    }

    @Override
    public final void run() {
        if (this.callback != null) {
            this.callback.onError(this.errorCode, this.errorMessage);
        }
    }
}
