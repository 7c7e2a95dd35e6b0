/*
 * Tells the wall's listener that adding income failed after the delayed-reward query failed. Any
 * exception thrown while reporting is swallowed.
 */
package com.lf.mm.control.task;

final class RetryFailRunnable implements Runnable {
    private WapsDelayedRewardListener listener;

    RetryFailRunnable(WapsDelayedRewardListener listener) {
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
