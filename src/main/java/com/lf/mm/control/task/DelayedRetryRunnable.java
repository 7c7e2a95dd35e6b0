/*
 * Makes a second, later attempt at a delayed reward. It sleeps 30 seconds, then queries points
 * again through a WapsRemainderListener that reuses the first listener's wall, context, order id
 * and title.
 */
package com.lf.mm.control.task;

import com.lfwx.tools.AppConnect;

final class DelayedRetryRunnable implements Runnable {
    private WapsDelayedRewardListener listener;

    DelayedRetryRunnable(WapsDelayedRewardListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(30000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        AppConnect.getInstance(listener.context).getPoints(
                new WapsRemainderListener(listener.wall, listener.context,
                        listener.orderId, listener.title));
    }
}
