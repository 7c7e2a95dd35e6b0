package com.lf.mm.control.task;

final class SpendResultCallback implements com.lf.mm.control.callback.IncomeCallback {
    final SpendScoreCallback owner;

    SpendResultCallback(SpendScoreCallback spendscorecallback) {
        owner = spendscorecallback;
    }

    /**
     * Both outcomes are posted to the wall's handler and skipped when no listener is set.
     */
    public final void onError(int i, String errmsg) {
        if (owner.wall.listener != null) {
            owner.wall.handler.post(new SendTextTask(this, errmsg));
        }
    }

    public final void onSuccess(Object obj) {
        if (owner.wall.listener != null) {
            owner.wall.handler.post(new NotifyTask(this));
        }
    }
}
