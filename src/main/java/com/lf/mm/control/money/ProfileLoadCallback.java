/*
 * Wraps a caller's callback for a profile load. Errors are reposted unchanged to the owner's
 * handler. A success stores the ProfileInfo in the owner, applies it through
 * IncomeImpl.applyProfile and then posts NotifyProfileLoaded, so the caller hears back on the
 * handler thread.
 */
package com.lf.mm.control.money;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.friend.model.ProfileInfo;

final class ProfileLoadCallback implements IncomeCallback {
    private final IncomeCallback callback;
    private IncomeImpl owner;

    ProfileLoadCallback(IncomeImpl impl, IncomeCallback callback) {
        this.owner = impl;
        this.callback = callback;
    }

    @Override
    public final void onError(int errorcode, String msg) {
        owner.handler.post(new NotifyProfileLoadFailure(this,
                callback, errorcode, msg));
    }

    @Override
    public final void onSuccess(Object obj) {
        ProfileInfo profileInfo = (ProfileInfo)obj;
        this.owner.profile = profileInfo;
        try {
            // A failure while applying the profile is only logged, so the caller still gets
            // success and the profile stays stored in the owner.
            IncomeImpl.applyProfile(this.owner, this.owner.profile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        owner.handler.post(new NotifyProfileLoaded(
                this, callback));
    }
}
