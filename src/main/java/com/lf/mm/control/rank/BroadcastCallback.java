/*
 * Turns the outcome of a rank-list download into a broadcast sent on the manager's context, which
 * it reaches through the parent CacheCheckCallback.
 */
package com.lf.mm.control.rank;

import android.content.Intent;

import com.lf.mm.control.callback.IncomeCallback;

final class BroadcastCallback implements IncomeCallback {
    private CacheCheckCallback parent;

    BroadcastCallback(CacheCheckCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onError(int code, String error) {
        // The code and message are dropped, so receivers only learn that the fetch failed.
        Intent intent = new Intent(RankListManager.ACTION_FAIL);
        parent.manager.context.sendBroadcast(intent);
    }

    @Override
    public final void onSuccess(Object data) {
        Intent intent = new Intent(RankListManager.ACTION_SUCCESS);
        parent.manager.context.sendBroadcast(intent);
    }
}
