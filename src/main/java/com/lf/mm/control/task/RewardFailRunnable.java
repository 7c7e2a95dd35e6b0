/*
 * Reports that adding income failed after the points query failed. Any exception thrown while
 * reporting is swallowed.
 */
package com.lf.mm.control.task;

final class RewardFailRunnable implements Runnable {
    private WapsRewardListener listener;

    RewardFailRunnable(WapsRewardListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            listener.wall.listener.onError(listener.wall.wapsTask, "增加收益失败");
        } catch (Exception exception) {
        }
    }
}
