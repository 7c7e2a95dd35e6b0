/*
 * Waits 45 seconds on its own thread, then posts a QueryScoreTask to the main looper so the next
 * score query for the same GetScoreCallback runs on the UI thread.
 */
package com.lf.mm.control.task;

import android.os.Handler;
import android.os.Looper;

final class DelayedScoreQueryTask implements Runnable {
    final GetScoreCallback outer;

    DelayedScoreQueryTask(GetScoreCallback getScoreCallback) {
        this.outer = getScoreCallback;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(45000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // An interrupt only shortens the wait; the query is still posted.
        new Handler(Looper.getMainLooper()).post(new QueryScoreTask(this));
    }
}
