/*
 * Receives the outcome of posting a reward as income and posts a matching error or success
 * runnable to the wall's handler.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.callback.IncomeCallback;

final class RewardCallback implements IncomeCallback {
    final WapsRewardListener listener;

    RewardCallback(WapsRewardListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onError(int error, String msg) {
        // The listener is read again when the runnable runs, so it can change in between; both
        // runnables catch any exception from that call.
        if (listener.wall.listener != null)
            listener.wall.handler.post(new RewardErrorRunnable(this));
    }

    @Override
    public final void onSuccess(Object message) {
        if (listener.wall.listener != null) {
            listener.wall.handler.post(new RewardSuccessRunnable(this));
        }
    }
}
