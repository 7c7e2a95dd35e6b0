/*
 * Handles one order id taken from the package receiver's queue. It waits 20 seconds, then queries
 * the points total with a WapsDelayedRewardListener for that order and a null title.
 */
package com.lf.mm.control.task;

import com.lfwx.tools.AppConnect;

final class QueuedPointsRunnable implements Runnable {
    private final String orderId;

    private WapsQueueThread thread;

    QueuedPointsRunnable(WapsQueueThread wapsQueueThread, String string) {
        thread = wapsQueueThread;
        orderId = string;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(20000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        AppConnect.getInstance(thread.context).getPoints(
                new WapsDelayedRewardListener(thread.wall, thread.context,
                        orderId, null));
    }
}
