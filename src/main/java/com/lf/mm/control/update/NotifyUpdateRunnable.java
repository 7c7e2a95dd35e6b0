/*
 * Passes the parsed UpdateInfo to the caller's onSuccess once it is posted to the main-thread
 * handler; with a null callback nothing happens.
 */
package com.lf.mm.control.update;

import com.lf.mm.control.callback.IncomeCallback;

final class NotifyUpdateRunnable implements Runnable {
    private final IncomeCallback callback;
    private final UpdateInfo updateInfo;

    NotifyUpdateRunnable(
            UpdateCheckCallback updateCheckCallback,
            IncomeCallback incomeCallback,
            UpdateInfo info) {
        this.callback = incomeCallback;
        this.updateInfo = info;
    }

    @Override
    public final void run() {
        if (callback != null) {
            callback.onSuccess(updateInfo);
        }
    }

}
