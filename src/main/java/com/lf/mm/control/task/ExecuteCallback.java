/*
 * Receives the result of a share-income submission started by TaskExecutor and reports it through
 * the download's listener. On success it marks both task items finished and logs an analytics
 * event before onComplete. On error it shows a long toast and calls onError. Unlike
 * ExecuteResultCallback it does not post to the handler, so the listener runs on whatever thread
 * delivers the result.
 */
package com.lf.mm.control.task;

import android.widget.Toast;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.task.model.TaskItem;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

final class ExecuteCallback implements IncomeCallback {
  private final TaskItem secondModel;
  private final TaskItem model;
  private TaskExecutor parent;

  ExecuteCallback(TaskExecutor parent, TaskItem model, TaskItem secondModel) {
    this.parent = parent;
    this.model = model;
    this.secondModel = secondModel;
  }

  @Override public final void onError(int code, String message) {
    // The toast sits inside the listener check, so an error with no listener shows nothing.
    if (this.parent.download.listener != null) {
      Toast.makeText(this.parent.download.context, message, Toast.LENGTH_LONG).show();
      this.parent.download.listener.onError(this.model, message);
    }
  }

  @Override public final void onSuccess(Object result) {
    this.secondModel.setFinished(true);
    this.model.setFinished(true);
    // The event id comes from the string resource named platform_exp, and the event value is the
    // platform's extra string.
    MobclickAgent.onEvent(this.parent.download.context,
        this.parent.download.context.getString(
            ResourceUtil.getStringId(this.parent.download.context, "platform_exp")),
        this.model.getPlatform().getExtra());
    if (this.parent.download.listener != null) {
      this.parent.download.listener.onComplete(this.model);
    }
  }
}
