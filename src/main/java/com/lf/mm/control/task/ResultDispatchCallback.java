/*
 * Receives the outcome of IncomeManager.postTaskDataResult for a successful spend and moves it
 * onto the given Handler's thread as a PostSuccessTask or PostErrorTask.
 */
package com.lf.mm.control.task;

import android.os.Handler;

import com.lf.mm.control.callback.IncomeCallback;

final class ResultDispatchCallback implements IncomeCallback {
    final SpendScoreCallback2 outer;
    private final Handler handler;

    ResultDispatchCallback(SpendScoreCallback2 spendScoreCallback, Handler handler) {
        this.outer = spendScoreCallback;
        this.handler = handler;
    }

    @Override
    public final void onSuccess(Object result) {
        // Nothing is posted without a listener; the posted task reads the listener again when it
        // runs and swallows any exception.
        if (this.outer.outer.wall.listener != null) {
            this.handler.post(new com.lf.mm.control.task.PostSuccessTask(this));
        }
    }

    @Override
    public final void onError(int code, String message) {
        if (this.outer.outer.wall.listener != null) {
            this.handler.post(new com.lf.mm.control.task.PostErrorTask(this, message));
        }
    }
}
