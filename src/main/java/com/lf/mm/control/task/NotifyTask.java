/*
 * Calls the wall listener's onComplete with the current task of the wall reached through the
 * SpendResultCallback's owner, discarding any exception the call throws.
 */
package com.lf.mm.control.task;

final class NotifyTask implements Runnable {
    private SpendResultCallback outer;

    NotifyTask(SpendResultCallback spendResultCallback) {
        this.outer = spendResultCallback;
    }

    @Override
    public final void run() {
        try {
            this.outer.owner.wall.listener.onComplete(this.outer.owner.wall.currentTask);
        } catch (Exception e) {
        }
    }
}
