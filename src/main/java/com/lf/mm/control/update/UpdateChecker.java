/*
 * Requests update information and fetches the update package. checkUpdate downloads from the URL
 * in the "upadta_check" string resource and lets UpdateCheckCallback post the outcome.
 * downloadUpdate installs a package that is already saved, or downloads one into the public
 * Downloads folder.
 */
package com.lf.mm.control.update;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.lf.controler.tools.AsyncEventProcessor;
import com.lf.controler.tools.download.DownloadCallback;
import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.controler.tools.download.DownloadTaskFactory;
import com.lf.controler.tools.download.MultiFunDownload;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.money.PushUtils;
import com.fentalix.tool.ResourceUtil;

import java.io.File;

final class UpdateChecker {
    private Context context;
    /**
     * Bound to the main looper and used by UpdateCheckCallback, so check results reach callbacks
     * on the UI thread.
     */
    Handler handler;

    public UpdateChecker(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
    }

    public final void checkUpdate(IncomeCallback callback) {
        String url = context.getResources().getString(ResourceUtil.getStringId(context, "upadta_check"))
                + "?appKey=" + "";
        DownloadRequest request = new DownloadRequest();
        request.cacheable = true;
        // The tag and key include the current milliseconds, so repeated checks are separate
        // requests.
        request.tag = "checkUpdate" + System.currentTimeMillis();
        request.key = "checkUpdate" + System.currentTimeMillis();
        request.url = url;
        DownloadManager.getInstance(context).enqueue(request, new UpdateCheckCallback(this, callback));
    }

    public final void downloadUpdate(UpdateInfo info, DownloadCallback callback) {
        String apkUrl = info.getApkUrl();
        // A URL ending in .apk keeps its last path segment, so ".../files/app.apk" is saved as
        // "app.apk". Any other URL is named by the md5 of the whole URL plus ".apk".
        String fileName = apkUrl.endsWith(".apk") ? apkUrl.substring(apkUrl.lastIndexOf("/") + 1, apkUrl.length()) : AsyncEventProcessor.md5(apkUrl) + ".apk";
        File file = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + fileName);
        // If the target file already passes the package check, it is installed directly, and the
        // callback gets -3 with null arguments in place of a download.
        if (PushUtils.isApkFile(context, file.getAbsolutePath())) {
            PushUtils.installApk(context, file.getAbsolutePath());
            if (callback != null) {
                callback.onDownloadOver(-3, null, null);
            }
        } else {
            MultiFunDownload task = DownloadTaskFactory.getInstance(context).createTask(apkUrl);
            task.setSavePath(file.getAbsolutePath());
            // The task runs with no notification and with resuming turned off.
            task.setNotifiable(false);
            task.setResumable(false);
            task.setCallback(callback);
            task.start();
        }
    }
}
