/*
 * Runs on a background thread started by a timed task and polls until the task is judged done or
 * failed. Each round calls the task's execute, waits the given delay and reads the running
 * packages. The target package or either of two fixed packages counts as present. When one is
 * present and the task state is -1, the pending file is removed and the listener is told of
 * completion. After seven rounds without any of them, the pending file is removed and the listener
 * gets an error text.
 */
package com.lf.mm.control.task;

import android.content.Context;
import android.os.Build;

import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

final class TaskCompletionChecker
  implements Runnable
{
  private int count;
  private final long delay;
  private final Context context;
  private String packageName;
  private TimedTask task;

  TaskCompletionChecker(TimedTask task1, long delay1, Context context1)
  {
    this.task = task1;
    this.delay = delay1;
    this.context = context1;
    this.count = 0;
    this.packageName = task1.taskInfo.getPackageName();
  }

  public final void run() {
    try {
      // A 3 s pause comes before the first round.
      Thread.sleep(3000L);
    } catch (InterruptedException e1) {
      e1.printStackTrace();
    }
    String[] runningAppNames;
    boolean inForeground;
    do {
        TaskCondition state = this.task.execute();
        if(this.delay>0){
            try {
                Thread.sleep(this.delay);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
        }
        runningAppNames = this.task.getRunningPackages();
        inForeground = false;
        // On API 21 and later the loop ends after the first round without judging, so neither
        // completion nor error is reported; only finish runs.
        if (Build.VERSION.SDK_INT >= 21) {//5.0及以上直接结束检查
            break;
        }
        for (String str : runningAppNames) {
            if (str.equals(this.packageName) || str.equals("com.tencent.mobileqq") || str.equals("com.tencent.mm")) {
                inForeground = true;
                break;
            }
        }
        if (inForeground) {
            if (this.task.getState() == -1) {
                PendingTaskManager.getInstance(context).removeTask(this.task.taskInfo);
                if (this.task.listener != null) {
                    MobclickAgent.onEvent(context, context.getString(ResourceUtil.getStringId(context, "task_finished_truth")), "true");
                    MobclickAgent.onEvent(context, context.getString(ResourceUtil.getStringId(context, "task_finished_truth_true")), this.task.taskInfo.getPlatform().getTitle());
                    this.task.listener.onComplete(this.task.taskInfo);
                }
                break;
            }
        } else {
            // count is never reset, so seven absent rounds in total, not in a row, end the check;
            // with a 1000 ms delay that takes at least about 7 s.
            count += 1;
            if(count>6){
                PendingTaskManager.getInstance(context).removeTask(this.task.taskInfo);
                if (this.task.listener != null) {
                    String err = this.task.taskInfo.getCustomToastErr();
                    // The error text falls back from the task's custom error, to the state's tip
                    // text, to a fixed default, treating blank strings as missing.
                    if((err==null)||("".equals(err.trim()))){
                        if(state==null||(err=state.getTipText())==null||"".equals(err.trim())){
                            err = "任务还未完成哦，请仔细阅读任务要求";
                        }
                    }
                    this.task.listener.onError(this.task.taskInfo,err);
                }
                this.task.finish();
                // This exit returns before the finish call below, so finish runs once on every
                // exit.
                return;
            }
        }
    } while(true);
    this.task.finish();
  }
}
