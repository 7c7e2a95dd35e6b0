/*
 * Makes the final check for a delayed reward. It awards the order the gain of the new total over
 * TaskWapsWall.pointsBalance, or does nothing when there is no gain.
 */
package com.lf.mm.control.task;

import android.content.Context;

import com.lfwx.tools.UpdatePointsListener;

/**
 * 用于补充
 */
final class WapsRemainderListener implements UpdatePointsListener {
    TaskWapsWall wall;

    private String title;
    private String orderId;

    public WapsRemainderListener(TaskWapsWall wapsWall, Context context,
                                 String orderId, String title) {
        this.wall = wapsWall;
        this.orderId = orderId;
        this.title = title;
    }

    @Override
    public final void getUpdatePoints(String s, int i) {
        int j = i - TaskWapsWall.pointsBalance;
        // Example: a baseline of 100 and a total of 120 award 20; a total of 100 or less awards
        // nothing, and no further retry follows.
        if (j > 0) {
            TaskWapsWall.awardPoints(wall, orderId, i
                    - TaskWapsWall.pointsBalance, title);
        }
    }

    /**
     * The failure runnable is posted only when the wall has a listener.
     */
    public final void getUpdatePointsFailed(String s) {
        if (wall.listener != null)
            wall.handler.post(new RemainderFailRunnable(this));
    }
}
