/*
 * Income callback for one download's task that moves results onto the download's handler. An error
 * posts an ErrorRunnable, while success logs an analytics event and posts a CompleteRunnable. Both
 * runnables reach the listener and taskInfo through the download field.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.callback.IncomeCallback;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

final class MainThreadCallback implements IncomeCallback {
  final TaskDownload download;

  MainThreadCallback(TaskDownload download) {
    this.download = download;
  }

  @Override public final void onError(int code, String message) {
    this.download.handler.post(new ErrorRunnable(this, message));
  }

  @Override public final void onSuccess(Object result) {
    // The event is logged on the calling thread before posting, so it is recorded even when the
    // listener is null.
    MobclickAgent.onEvent(this.download.context,
        this.download.context.getString(
            ResourceUtil.getStringId(this.download.context, "platform_exp")),
        this.download.taskInfo.getPlatform().getExtra());
    this.download.handler.post(new CompleteRunnable(this));
  }
}
