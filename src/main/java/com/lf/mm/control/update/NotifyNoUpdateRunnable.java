/*
 * Reports on the main thread that the update response held no usable record, as an error with code
 * -9 and a fixed message; a null callback is ignored.
 */
package com.lf.mm.control.update;

import com.lf.mm.control.callback.IncomeCallback;

final class NotifyNoUpdateRunnable implements Runnable {
    private final IncomeCallback callback;

    NotifyNoUpdateRunnable(
            UpdateCheckCallback updateCheckCallback,
            IncomeCallback incomeCallback) {
        this.callback = incomeCallback;
    }

    @Override
    public final void run() {
        if (callback != null) {
            callback.onError(-9, "没有更新记录");
        }
    }

}
