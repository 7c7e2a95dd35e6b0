/*
 * Starts a score spend through DRSdk for the given points on the wall's context; the
 * SpendScoreCallback2 it creates carries the user id, task name, ad id, points and Handler onward
 * so the result can be reported or the spend retried.
 */
package com.lf.mm.control.task;

import android.os.Handler;

import com.sellevo.dr.sdk.DRSdk;

final class SpendScoreTask implements Runnable {
    private final String adId;
    private final Handler handler;
    private final int points;
    final TaskDianruWall wall;
    private final String taskName;
    private final String userId;

    SpendScoreTask(TaskDianruWall wall, int points, String userId, String taskName, String adId, Handler handler) {
        this.wall = wall;
        this.points = points;
        this.userId = userId;
        this.taskName = taskName;
        this.adId = adId;
        this.handler = handler;
    }

    @Override
    public final void run() {
        DRSdk.spendScore(this.points, this.wall.context, new com.lf.mm.control.task.SpendScoreCallback2(this, this.userId, this.taskName, this.adId, this.points, this.handler));
    }
}
