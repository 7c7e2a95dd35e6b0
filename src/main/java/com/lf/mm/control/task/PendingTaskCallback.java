/*
 * Handles the result of posting a finished timed task. An error shows the server message as a long
 * toast. A success logs an analytics event whose id comes from a string resource and is tagged
 * with the task's platform extra.
 */
package com.lf.mm.control.task;

import android.widget.Toast;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.task.model.TaskItem;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

final class PendingTaskCallback
  implements IncomeCallback
{
  /**
   * Kept only to reach the manager's package-visible context for toasts and analytics.
   */
  private PendingTaskManager manager;
  private final TaskItem task;

  PendingTaskCallback(PendingTaskManager manager1, TaskItem task1)
  {
    this.manager = manager1;
    this.task = task1;
  }

  public final void onError(int errorCode, String message) {
    Toast.makeText(this.manager.context, message, Toast.LENGTH_LONG).show();
  }

  public final void onSuccess(Object result) {
    MobclickAgent.onEvent(this.manager.context, this.manager.context.getString(ResourceUtil.getStringId(manager.context, "platform_exp")), task.getPlatform().getExtra());//体验任务完成统计
  }
}
