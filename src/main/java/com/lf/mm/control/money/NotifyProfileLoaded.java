/*
 * Tells the caller the profile load finished by passing Boolean true to onSuccess, after
 * ProfileLoadCallback has stored and applied the profile.
 */
package com.lf.mm.control.money;

import com.lf.mm.control.callback.IncomeCallback;

final class NotifyProfileLoaded implements Runnable {

    private final IncomeCallback callback;

    NotifyProfileLoaded(ProfileLoadCallback profilecallback,
                        IncomeCallback incomecallback) {
        callback = incomecallback;
    }

    @Override
    public final void run() {
        if (callback != null)
            callback.onSuccess(Boolean.valueOf(true));
    }
}
