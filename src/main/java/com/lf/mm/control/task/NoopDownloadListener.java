/*
 * A DownloadListener2 whose four callbacks do nothing, for web-task downloads whose progress and
 * result are not acted on. The TaskWeb argument is not kept.
 */
package com.lf.mm.control.task;

import com.lf.controler.tools.download.DownloadListener2;
import com.lf.controler.tools.download.DownloadRequest;

import java.io.InputStream;

/**
 * Web 任务的空下载回调。
 */
final class NoopDownloadListener implements DownloadListener2 {

    NoopDownloadListener(TaskWeb taskWeb) {
    }

    @Override
    public final void onDownloadStart(DownloadRequest request) {
    }

    @Override
    public final void onDownloadOver(int status, DownloadRequest request,
                                     InputStream input) {
    }

    @Override
    public final void onDownloadRefresh(DownloadRequest request, int position) {
    }

    @Override
    public final void onDownloadPause(DownloadRequest request) {
    }
}
