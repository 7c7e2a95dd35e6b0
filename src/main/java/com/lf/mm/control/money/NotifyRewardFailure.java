/*
 * Passes the error code and message from RewardIncomeCallback.onError to the caller. That method
 * has already recorded and removed the pending task by the time this runs.
 */
package com.lf.mm.control.money;

import com.lf.mm.control.callback.IncomeCallback;

final class NotifyRewardFailure implements Runnable {

    private final int errorCode;
    private final IncomeCallback callback;
    private final String errorMessage;

    NotifyRewardFailure(RewardIncomeCallback incomecallback,
            IncomeCallback incomecallback1, int i, String s) {
        callback = incomecallback1;
        errorCode = i;
        errorMessage = s;
    }

    @Override
    public final void run() {
        if (callback != null) {
            callback.onError(errorCode, errorMessage);
        }
    }
}
