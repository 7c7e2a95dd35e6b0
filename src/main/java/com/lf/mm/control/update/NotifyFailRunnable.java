/*
 * Delivers a failed update check to the caller's IncomeCallback once it is posted to
 * UpdateChecker's main-thread handler.
 */
package com.lf.mm.control.update;

import com.lf.mm.control.callback.IncomeCallback;

final class NotifyFailRunnable implements Runnable {
    private final IncomeCallback callback;
    private final int errorCode;
    private final String message;

    NotifyFailRunnable(UpdateCheckCallback updateCheckCallback,
                       IncomeCallback incomeCallback, int code, String error) {
        this.callback = incomeCallback;
        this.errorCode = code;
        this.message = error;
    }

    @Override
    public final void run() {
        // A null callback lets a caller start a check without listening for its result.
        if (callback != null) {
            callback.onError(errorCode, message);
        }
    }

}
