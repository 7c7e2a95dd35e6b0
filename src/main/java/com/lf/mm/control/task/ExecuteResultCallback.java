/*
 * Handles the result of a regular income submission started by TaskExecutor and moves both
 * outcomes onto the download's handler before the listener hears of them. An error becomes an
 * ExecuteFailRunnable carrying the message. Success first logs an analytics event keyed by the
 * platform_exp string resource, then posts a CompleteTask that marks both items finished.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.task.model.TaskItem;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

final class ExecuteResultCallback implements IncomeCallback {
  private final TaskCallback listener;
  private final TaskItem secondModel;
  private final TaskItem model;
  private TaskExecutor parent;

  ExecuteResultCallback(TaskExecutor parent, TaskItem model, TaskItem secondModel, TaskCallback listener) {
    this.parent = parent;
    this.model = model;
    this.secondModel = secondModel;
    this.listener = listener;
  }

  @Override public final void onError(int code, String message) {
    this.parent.download.handler.post(new ExecuteFailRunnable(this, this.listener, this.model, message));
  }

  @Override public final void onSuccess(Object result) {
    MobclickAgent.onEvent(this.parent.download.context,
        this.parent.download.context.getString(
            ResourceUtil.getStringId(this.parent.download.context, "platform_exp")),
        this.model.getPlatform().getExtra());
    // The items go in as (secondModel, model), so CompleteTask reports this class's model to the
    // listener.
    this.parent.download.handler.post(new CompleteTask(this, this.secondModel, this.model, this.listener));
  }
}
