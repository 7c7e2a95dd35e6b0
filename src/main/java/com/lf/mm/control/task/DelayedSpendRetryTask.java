/*
 * Waits 2.5 seconds on its own thread after a failed spend, then hands the same amount, user id,
 * ad id and task name to TaskDianruWall.retrySpendScore for another attempt.
 */
package com.lf.mm.control.task;

final class DelayedSpendRetryTask implements Runnable {
    private final int amount;
    private final String userId;
    private SpendScoreCallback2 outer;
    private final String taskName;
    private final String adId;

    DelayedSpendRetryTask(SpendScoreCallback2 spendScoreCallback, int amount, String userId, String adId, String taskName) {
        this.outer = spendScoreCallback;
        this.amount = amount;
        this.userId = userId;
        this.adId = adId;
        this.taskName = taskName;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(2500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The wall is reached through the failing callback's SpendScoreTask, so the retry goes to
        // the wall that issued the original spend.
        TaskDianruWall.retrySpendScore(this.outer.outer.wall, this.amount, this.userId, this.adId, this.taskName);
    }
}
