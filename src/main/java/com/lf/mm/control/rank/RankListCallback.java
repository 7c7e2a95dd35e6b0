/*
 * Takes the downloaded rank-list JSON, stores its "data" object in the cache file, reloads the
 * three lists of RankListCache and then reports to the wrapped IncomeCallback.
 */
package com.lf.mm.control.rank;

import com.velnemex.entrance.tools.push.TimeTickDispatcher;
import com.lf.mm.control.callback.FriendIncome;
import com.lf.mm.control.callback.IncomeCallback;

import org.json.JSONObject;

final class RankListCallback extends FriendIncome {
    private final IncomeCallback callback;
    private RankListCache cache;

    RankListCallback(RankListCache cache, IncomeCallback callback) {
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public final void onError(int code, String error) {
        callback.onError(code, error);
    }

    @Override
    public final void onFriendIncome(JSONObject obj) {
        try {
            JSONObject data = obj.getJSONObject("data");
            // The write must come first: the loads read this file, and the new modification time
            // makes CacheCheckTask treat the cache as current.
            TimeTickDispatcher.writeFile(data.toString(), cache.cacheFile, false);
            cache.loadOrders();
            cache.loadFriends();
            cache.loadIncomes();
            callback.onSuccess(data);
        } catch (Exception e) {
            // Any failure, from a missing "data" key to an exception thrown inside onSuccess, is
            // reported as -9 with an empty message.
            callback.onError(-9, "");
            e.printStackTrace();
        }
    }
}
