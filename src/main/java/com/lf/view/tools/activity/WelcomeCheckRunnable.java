/*
 * Polls BaseWelcomeActivity once per second. When canGoNext is set it moves on; otherwise it
 * reposts itself on the activity's handler 1000 ms later.
 */
package com.lf.view.tools.activity;

final class WelcomeCheckRunnable implements Runnable {
    private BaseWelcomeActivity activity;
    WelcomeCheckRunnable(BaseWelcomeActivity activity){this.activity=activity;}
    @Override
    public final void run() {
        if (activity.canGoNext)
            activity.goToNext();
        else
            activity.handler.postDelayed(this, 1000);
    }
}
