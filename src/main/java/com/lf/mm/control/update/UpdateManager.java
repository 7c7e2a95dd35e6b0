/*
 * Process-wide facade that forwards update checks and downloads to one UpdateChecker, built from
 * the context of the first getInstance call.
 */
package com.lf.mm.control.update;

import android.content.Context;

import com.lf.controler.tools.download.DownloadCallback;
import com.lf.mm.control.callback.IncomeCallback;

public final class UpdateManager {
    private static UpdateManager instance;
    private UpdateChecker checker;

    private UpdateManager(Context context) {
        checker = new UpdateChecker(context);
    }

    public static UpdateManager getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateManager(context);
        }
        return instance;
    }

    /**
     * After reset, the next getInstance builds a new UpdateChecker, so a different context can
     * take effect.
     */
    public static void reset() {
        instance = null;
    }

    public final void checkUpdate(IncomeCallback callback) {
        checker.checkUpdate(callback);
    }

    public final void downloadUpdate(UpdateInfo info, DownloadCallback callback) {
        checker.downloadUpdate(info, callback);
    }
}
