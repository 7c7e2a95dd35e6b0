/*
 * Runs on the main looper after DelayedScoreQueryTask's wait and asks DRSdk for the score again,
 * with a new GetScoreCallback carrying the same wall and package name.
 */
package com.lf.mm.control.task;

import com.sellevo.dr.sdk.DRSdk;

final class QueryScoreTask implements Runnable {
    private DelayedScoreQueryTask outer;

    QueryScoreTask(DelayedScoreQueryTask delayedScoreQueryTask) {
        this.outer = delayedScoreQueryTask;
    }

    @Override
    public final void run() {
        DRSdk.getScore(this.outer.outer.wall.context, new GetScoreCallback(this.outer.outer.wall, this.outer.outer.packageName));
    }
}
