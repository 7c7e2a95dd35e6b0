/*
 * Process-wide entry point for the rank list. refresh starts a worker thread that checks the cache
 * and ends in an ACTION_SUCCESS or ACTION_FAIL broadcast. After that, the getters return the lists
 * that RankListCache holds.
 */
package com.lf.mm.control.rank;

import android.content.Context;

import java.util.List;

public final class RankListManager {
    public static String ACTION_SUCCESS = "com.lf.linghua.RankListManager_ranklist.data.success";
    public static String ACTION_FAIL = "com.lf.linghua.RankListManager_ranklist.data.fail";
    private static RankListManager instance;
    Context context;
    RankListCache cache;

    /**
     * The context from the first call is kept, and later calls return the same instance whatever
     * context they pass.
     */
    public static RankListManager getInstance(Context context) {
        if (instance == null) {
            instance = new RankListManager(context);
        }
        return instance;
    }

    private RankListManager(Context context) {
        this.context = context;
        cache = new RankListCache(context);
    }

    public final void refresh() {
        CacheCheckCallback callback = new CacheCheckCallback(this);
        new Thread(new CacheCheckTask(this, callback)).start();
    }

    /**
     * Returns null until some load has completed.
     */
    public final List getOrders() {
        return cache.getOrders();
    }

    public final List getFriends() {
        return cache.getFriends();
    }

    public final List getIncomes() {
        return cache.getIncomes();
    }
}
