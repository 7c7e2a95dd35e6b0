/*
 * Tells the wall's listener that adding income failed after the remainder query failed. Any
 * exception thrown while reporting is swallowed.
 */
package com.lf.mm.control.task;

final class RemainderFailRunnable implements Runnable {
    private WapsRemainderListener listener;

    RemainderFailRunnable(WapsRemainderListener listener) {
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
