/*
 * Reports an income-adding failure for the wall task to the wall's listener. Any exception thrown
 * while reporting is swallowed.
 */
package com.lf.mm.control.task;

final class RewardErrorRunnable implements Runnable {
    private RewardCallback callback;

    RewardErrorRunnable(RewardCallback rewardCallback) {
        callback = rewardCallback;
    }

    @Override
    public final void run() {
        try {
            callback.listener.wall.listener.onError(callback.listener.wall.wapsTask, "增加收益失败");
        } catch (Exception exception) {
        }
    }
}
