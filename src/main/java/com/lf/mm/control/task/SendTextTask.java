/*
 * Calls the wall listener's onError for the current task with the stored text, using the wall
 * reached through the SpendResultCallback's owner, and drops any exception.
 */
package com.lf.mm.control.task;

final class SendTextTask implements Runnable {
    private SpendResultCallback outer;
    private final String text;

    SendTextTask(SpendResultCallback spendResultCallback, String text) {
        this.outer = spendResultCallback;
        this.text = text;
    }

    @Override
    public final void run() {
        try {
            this.outer.owner.wall.listener.onError(this.outer.owner.wall.currentTask, this.text);
        } catch (Exception e) {
        }
    }
}
