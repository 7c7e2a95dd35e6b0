/*
 * Delivers a spend failure message to the wall listener's onError with the wall's current task,
 * reaching the wall through ResultDispatchCallback, SpendScoreCallback2 and SpendScoreTask;
 * exceptions from the call are dropped.
 */
package com.lf.mm.control.task;

final class PostErrorTask implements Runnable {
    private final String message;
    private ResultDispatchCallback outer;

    PostErrorTask(ResultDispatchCallback resultDispatchCallback, String message) {
        this.outer = resultDispatchCallback;
        this.message = message;
    }

    @Override
    public final void run() {
        try {
            this.outer.outer.outer.wall.listener.onError(this.outer.outer.outer.wall.currentTask, this.message);
        } catch (Exception e) {
        }
    }
}
