/*
 * Forwards a profile-load error code and message unchanged to onError. ProfileLoadCallback posts
 * it to the owner's handler, and a null callback is ignored.
 */
package com.lf.mm.control.money;

import com.lf.mm.control.callback.IncomeCallback;

final class NotifyProfileLoadFailure implements Runnable {

    private final int errorCode;
    private final IncomeCallback callback;
    private final String errorMessage;

    NotifyProfileLoadFailure(ProfileLoadCallback profilecallback,
            IncomeCallback incomecallback, int i, String s) {
        callback = incomecallback;
        errorCode = i;
        errorMessage = s;
    }

    @Override
    public final void run() {
        if (callback != null)
            callback.onError(errorCode, errorMessage);
    }
}
