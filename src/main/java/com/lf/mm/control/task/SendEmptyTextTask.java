/*
 * Calls the wall listener's onError for the current task with an empty message, using the wall
 * held by SpendScoreCallback and dropping any exception.
 */
package com.lf.mm.control.task;

final class SendEmptyTextTask implements Runnable {
    private SpendScoreCallback outer;

    SendEmptyTextTask(SpendScoreCallback spendScoreCallback) {
        this.outer = spendScoreCallback;
    }

    @Override
    public final void run() {
        try {
            this.outer.wall.listener.onError(this.outer.wall.currentTask, "");
        } catch (Exception e) {
        }
    }
}
