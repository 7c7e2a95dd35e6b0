/*
 * Acts on the verdict from CacheCheckTask. A stale or missing cache starts a network fetch whose
 * outcome BroadcastCallback broadcasts; a current cache is reloaded from disk and success is
 * broadcast at once.
 */
package com.lf.mm.control.rank;

import android.content.Intent;

import com.lf.view.tools.imagecache.ValueCallback;

final class CacheCheckCallback implements ValueCallback {
    final RankListManager manager;

    CacheCheckCallback(RankListManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onResult(Object object) {
        // Runs on the worker thread that RankListManager.refresh starts; a null result would fail
        // when it is unboxed.
        boolean update = (Boolean) object;
        if (update) {
            BroadcastCallback callback = new BroadcastCallback(this);
            manager.cache.requestRankList(callback);
        } else {
            manager.cache.refresh();
            Intent intent = new Intent(RankListManager.ACTION_SUCCESS);
            manager.context.sendBroadcast(intent);
        }
    }
}
