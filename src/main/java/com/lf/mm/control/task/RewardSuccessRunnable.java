/*
 * Reports the wall task complete to the wall's listener once its income was posted. Any exception
 * thrown while reporting is swallowed.
 */
package com.lf.mm.control.task;

final class RewardSuccessRunnable implements Runnable {
    private RewardCallback callback;

    RewardSuccessRunnable(RewardCallback rewardCallback) {
        callback = rewardCallback;
    }

    @Override
    public final void run() {
        try {
            callback.listener.wall.listener
                    .onComplete(callback.listener.wall.wapsTask);
        } catch (Exception exception) {
        }
    }
}
