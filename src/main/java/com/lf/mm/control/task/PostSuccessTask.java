/*
 * Counterpart of PostErrorTask for success: calls the wall listener's onComplete with the current
 * task, found through the same callback chain, and drops any exception.
 */
package com.lf.mm.control.task;

final class PostSuccessTask implements Runnable {
    private ResultDispatchCallback outer;

    PostSuccessTask(ResultDispatchCallback resultDispatchCallback) {
        this.outer = resultDispatchCallback;
    }

    @Override
    public final void run() {
        try {
            this.outer.outer.outer.wall.listener.onComplete(this.outer.outer.outer.wall.currentTask);
        } catch (Exception e) {
        }
    }
}
