/*
 * Relays update-download events to UpdateChecker's handler. Each progress tick becomes message 4
 * carrying the percent, and completion becomes message 5, which UpdateHandler uses to set the
 * update dialog's progress and then close it. A completion code other than -3 also queues
 * HighVersionToast on the same handler.
 */
package com.lf.mm.control;

import android.os.Message;

import com.lf.controler.tools.download.DownloadCallback;
import com.lf.controler.tools.download.DownloadRequest;

import java.io.InputStream;

final class DownloadListener2 implements DownloadCallback
{
    final UpdateChecker checker;

    DownloadListener2(UpdateChecker updateChecker)
    {
        checker = updateChecker;
    }

	@Override
	public void onInstall(DownloadRequest downloadCallback) {
	}

	@Override
	public void onDownloadPause(DownloadRequest downloadCallback) {
	}

	@Override
	public void onDownloadRefresh(DownloadRequest request, int downloadPercent) {
        Message message = checker.handler.obtainMessage();
        message.what = 4;
        message.arg1 = downloadPercent;
        checker.handler.sendMessage(message);
	}

	@Override
	public void onDownloadStart(DownloadRequest downloadRequest) {
	}

	@Override
	public void onDownloadOver(int i, DownloadRequest downloadRequest, InputStream stream) {
        Message message = checker.handler.obtainMessage();
        message.what = 5;
        // arg1 is 100 only for code -3; every other code gives -1, which UpdateHandler passes
        // straight to setProgress.
        if(i == -3)
        {
            message.arg1 = 100;
        }
        else
        {
            message.arg1 = -1;
            // Posted before message 5 is sent, so the toast runs ahead of the dialog being closed.
            checker.handler.post(new HighVersionToast(this));
        }
        checker.handler.sendMessage(message);
	}

	@Override
	public void onStartActivity(DownloadRequest downloadCallback) {
	}
}
