/*
 * Delay callback for WelcomeActivity: it marks the delay as over, then jump() leaves only if
 * resources are ready too.
 */
package com.lf.mm.activity.content;

final class DelayedJumpTask implements Runnable {

    private WelcomeActivity activity;

    DelayedJumpTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.delayElapsed = true;
        this.activity.jump();
    }
}
