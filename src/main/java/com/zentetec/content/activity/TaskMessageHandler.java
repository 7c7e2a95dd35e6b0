/*
 * Handles message 111 for the task activity when the platform reports a current task. If that
 * task's id does not match the activity's current task id, the platform task is cleared and
 * handling stops. On a match it releases both task views, shows the total income, selects and
 * shows the next task, then posts the move animation 400 ms later.
 */
package com.zentetec.content.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.money.IncomeManager;
import com.lf.mm.control.money.model.Balance;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskItem;

import java.util.Iterator;

final class TaskMessageHandler
  extends Handler
{
    TaskActivity activity;
  
  TaskMessageHandler(TaskActivity paramTaskActivity)
  {
      this.activity=paramTaskActivity;
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    if (message.what == 111)
    {
      Log.i("bbb", "----handleMessage");
      TaskInfo taskInfo = TaskControlManager.getInstance(this.activity).getPlatformCurrentTask();
      if (taskInfo != null)
      {
        // A null current id also counts as a mismatch; this early return skips
        // super.handleMessage.
        if ((this.activity.currentTaskId == null) || (!this.activity.currentTaskId.equals(taskInfo.getTaskId())))
        {
          TaskControlManager.getInstance(this.activity).clearPlatformTask();
          return;
        }
        Log.i("bbb", "----finishedTask!=null");
        if (this.activity.currentView != null) {
          this.activity.currentView.release();
        }
        if (this.activity.nextView != null) {
          this.activity.nextView.release();
        }
        this.activity.taskContainer.removeAllViews();
        Balance localBalance = IncomeManager.getInstance(this.activity.context).getRecordList();
        // Total income is shown raw here, not through moneyFormat.
        this.activity.incomeText.setText("¥ " + localBalance.getTotalIncome());
        // selectNextTask must run before getCurrentTask so the task shown is the next one; with
        // none left, the no-task view appears.
        TaskControlManager.getInstance(this.activity.context).selectNextTask();
        TaskInfo localTaskInfo1 = TaskControlManager.getInstance(this.activity.context).getCurrentTask();
        if (localTaskInfo1 == null) {
          this.activity.showNoTaskView();
        } else {
          this.activity.showTask(localTaskInfo1);
        }
        if (taskInfo != null)
        {
          this.activity.showNextTask(taskInfo);
          Iterator localIterator = taskInfo.getTasks().iterator();
          while (localIterator.hasNext())
          {
            TaskItem localTaskItem = (TaskItem)localIterator.next();
            // One toast for each unfinished item of type "20", so several such items give several
            // toasts.
            if ((localTaskItem.getTypeId().equals("20")) && (!localTaskItem.isFinished())) {
              this.activity.toaster.show(this.activity.context, "体验完成，请次日签到", 0);
            }
          }
          // Waits 400 ms before starting the move animation.
          this.activity.handler.postDelayed(new DelayedRefreshRunnable(this), 400L);
        }
      }
    }
    super.handleMessage(message);
  }
}
