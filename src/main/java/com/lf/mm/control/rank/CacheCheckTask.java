/*
 * Decides on a background thread whether the rank-list cache file must be fetched again. It
 * compares the file's modification time with SaveTime's current time and passes a Boolean to the
 * ValueCallback, which RankListManager supplies as a CacheCheckCallback.
 */
package com.lf.mm.control.rank;

import com.lf.controler.tools.SaveTime;
import com.lf.mm.control.money.PushUtils;
import com.lf.view.tools.imagecache.ValueCallback;

import java.io.File;

final class CacheCheckTask implements Runnable {
    private RankListManager manager;
    private final ValueCallback callback;

    CacheCheckTask(RankListManager manager, ValueCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    // Reports true when the cache is missing or was not written on the current day.
    @Override
    public final void run() {
        File cacheFile = manager.cache.getCacheFile();
        if (cacheFile.exists()) {
            try {
                long updateDate = cacheFile.lastModified();
                // The current time comes from SaveTime, not from the system clock, so both
                // timestamps given to isSameDay follow that source.
                long current = SaveTime.getInstance(manager.context).getCurrentTime();
                boolean isSame = PushUtils.isSameDay(updateDate, current);
                if (isSame) {
                    callback.onResult(false);
                } else {
                    callback.onResult(true);
                }
            } catch (Exception e) {
                callback.onResult(true);
                e.printStackTrace();
            }
        } else {
            callback.onResult(true);
        }
    }
}
