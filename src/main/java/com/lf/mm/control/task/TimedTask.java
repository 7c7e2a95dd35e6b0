/*
 * Runs a timed "use the app" task. start2 posts a hint toast to the main thread. For three
 * platform values it then records the task in PendingTaskManager, launches the target app and
 * starts a TaskCompletionChecker thread that reports through listener. The timeout falls back to
 * 60000 ms when the item's task time is zero.
 */
package com.lf.mm.control.task;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.task.model.TaskItem;

public final class TimedTask extends TaskBase
{
  TaskCallback listener;
  /**
   * Read by RewardToastRunnable for the hint text; set from the item in setTaskInfo and again in
   * start2.
   */
  long timeout = 60000L;

  public TimedTask(Context context)
  {
    super(context);
  }

  public final void setTaskInfo(TaskItem taskInfo) {
    super.setTaskInfo(taskInfo);

    this.timeout = (this.taskInfo.getTaskTime() == 0L ? 60000L : this.taskInfo.getTaskTime());//设置超时时间
  }

  public final void setCallback(TaskCallback listener)
  {
    this.listener = listener;
  }

  public final void start2() {
      Handler handler = new Handler(Looper.getMainLooper());
      handler.post(new RewardToastRunnable(this));
      if ((taskInfo.getPlatform().getExtra().equals("万普"))||(taskInfo.getPlatform().getExtra().equals("自家"))||(taskInfo.getPlatform().getExtra().equals("\u6652\u94c2"))){
          if ((taskInfo.getPlatform().getExtra().equals("自家"))||"万普".equals(taskInfo.getPlatform().getExtra())) {
              // For two of the three platforms, an already running task blocks a second start; the
              // third platform skips this guard.
              if (isRunning()) {
                  return;
              }
              markRunning();
          }
          PendingTaskManager.getInstance(context).saveTask(taskInfo);
          try {
              this.timeout = (taskInfo.getTaskTime() == 0L ? 60000L : taskInfo.getTaskTime());//设置超时时间

              Intent lIntent = PushUtils.getLaunchIntent(context, taskInfo.getPackageName());
              if (lIntent != null) {
                  context.startActivity(lIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
              }
              Thread checker = new Thread(new TaskCompletionChecker(this, 1000L, context));
              checker.setName("体验任务检查");
              checker.start();
          } catch (Exception e) {
          }
      }
  }

  public final void stop() {
  }
}
