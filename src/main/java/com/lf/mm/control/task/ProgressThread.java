/*
 * A background thread that estimates progress for a download whose real progress it cannot read.
 * Each second it checks whether Downloads/<package>.apk is a valid apk; if so, it removes the
 * package's pendingByKey entry from TaskDownload.launcher and posts completion. Otherwise, while
 * connected, it grows progress by a random step and posts it. Losing the network ends the loop and
 * posts failure. holder must be set before start(), because the first pass reads holder.task.
 */
package com.lf.mm.control.task;

import android.os.Environment;

import com.lf.controler.tools.NetWorkManager;
import com.lf.mm.control.money.PushUtils;

import java.io.File;
import java.util.Random;

final class ProgressThread extends Thread {
    private TaskDownload download;
    TaskHolder holder;
    int progress;
    private String apkPath;
    private Random random;
    private boolean fastNetwork;

    public ProgressThread(TaskDownload download) {
        this.random = new Random();
        this.download = download;
        // The wifi level is read once at construction, and fastNetwork never changes afterwards.
        if (NetWorkManager.getInstance(download.context).getWifiSignalLevel() > 0) {
            this.fastNetwork = true;
        }

        this.setName("dianle-progress-cos");
    }

    @Override
    public final void run() {
        while (true) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // An interrupt returns without posting a result, so the callback hears nothing
                // more.
                return;
            }

            // The path is built once on the first pass and reused, so a later package change is
            // not seen.
            if (this.apkPath == null) {
                File e1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        this.holder.task.getPackageName() + ".apk");
                this.apkPath = e1.getAbsolutePath();
            }

            // A valid apk removes the launcher's entry keyed by package name and posts completion.
            if (PushUtils.isApkFile(this.download.context, this.apkPath)) {
                // The key matches the one DownloadLauncher used for pendingByKey: the package
                // name.
                TaskDownload.launcher.pendingByKey.remove(this.holder.task.getPackageName());
                this.download.handler.post(new DownloadDoneNotifier(this));
                return;
            }

            if (!NetWorkManager.getInstance(this.download.context).isConnected()) {
                break;
            }

            // Estimated progress: random steps, larger on wifi, capped around 90
            if (this.progress <= 90) {
                if (this.fastNetwork) {
                    this.progress += this.random.nextInt(11);
                } else {
                    this.progress += this.random.nextInt(6);
                }
            }

            // A progress update is posted every pass, even when the value has not changed.
            this.download.handler.post(new ProgressUpdater(this));
        }

        // Reached only through the break on lost connectivity.
        this.download.handler.post(new DownloadFailedNotifier(this));
    }
}
