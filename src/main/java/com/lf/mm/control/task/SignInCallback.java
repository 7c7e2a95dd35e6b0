/*
 * Reports the outcome of posting a sign-in task. An error logs an analytics event made of the
 * platform, "_fail_" and the message, then shows the message as a toast. A success logs three
 * events: the overall result, the platform, and the platform joined with the task title.
 */
package com.lf.mm.control.task;

import android.widget.Toast;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.task.model.TaskItem;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

final class SignInCallback
  implements IncomeCallback
{
  private PendingTaskManager manager;
  private final TaskItem task;

  SignInCallback(PendingTaskManager manager1, TaskItem taskInfo)
  {
    this.manager = manager1;
    this.task = taskInfo;
  }

  public final void onError(int errorCode, String message) {
    // Each event id is looked up at runtime from a string resource by name.
    MobclickAgent.onEvent(this.manager.context, this.manager.context.getString(ResourceUtil.getStringId(manager.context, "platform_sign_info")), task.getPlatform().getExtra()+"_fail_"+message);//友盟，平台、任务签到统计
    Toast.makeText(manager.context, message, Toast.LENGTH_LONG).show();
  }

  public final void onSuccess(Object result) {
    MobclickAgent.onEvent(manager.context, manager.context.getString(ResourceUtil.getStringId(manager.context, "platform_sign_info")), "success");//友盟，平台、任务签到统计
    MobclickAgent.onEvent(manager.context, manager.context.getString(ResourceUtil.getStringId(manager.context, "platform_sign")), this.task.getPlatform().getExtra());//签到平台统计
    MobclickAgent.onEvent(manager.context, manager.context.getString(ResourceUtil.getStringId(manager.context, "sign_name")), this.task.getPlatform().getExtra()+"_"+task.getTitle());//签到任务统计
  }
}
