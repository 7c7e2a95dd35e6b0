/*
 * Only sets canGoNext. The move to the next screen happens at the next WelcomeCheckRunnable pass,
 * within a second.
 */
package com.lf.view.tools.activity;

/**
 * 闪屏页面超时处理,不管怎么样，到时间进不去也进
 */
final class WelcomeTimeoutRunnable implements Runnable {
    private BaseWelcomeActivity activity;
    WelcomeTimeoutRunnable(BaseWelcomeActivity activity){this.activity=activity;}

    @Override
    public final void run() {
        activity.canGoNext = true;

    }
}
