/*
 * Polls the package receiver's pendingOrderIds list once a second until interrupted, and runs a
 * QueuedPointsRunnable for each order id it takes.
 */
package com.lf.mm.control.task;

import android.content.Context;

final class WapsQueueThread extends Thread {
    TaskWapsWall wall;

    Context context;

    public WapsQueueThread(TaskWapsWall taskWapsWall, Context context) {
        super();
        this.wall = taskWapsWall;
        this.context = context;
    }

    @Override
    public final void run() {
        while (!interrupted()) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // sleep clears the interrupt flag when it throws, so setting it again lets the
                // loop's interrupted() check see it and stop.
                this.interrupt();
                e.printStackTrace();
            }
            if (TaskWapsWall.pkgReceiver != null
                    && TaskWapsWall.pkgReceiver.pendingOrderIds.size() > 0) {
                // Takes the last element, so the most recently queued order id is handled first.
                String s = (String) TaskWapsWall.pkgReceiver.pendingOrderIds
                        .remove(TaskWapsWall.pkgReceiver.pendingOrderIds.size() - 1);
                new Thread(new QueuedPointsRunnable(this, s)).run();
            }
        }
    }
}
