/*
 * Handles message code 111 for the task screen, and any other code goes straight to the base
 * handler. If the platform's current task is the one the activity shows, it clears the old views
 * and shows the new balance. It then moves to the next task and reports the result. On a mismatch
 * it clears the platform task and returns without calling the base handler.
 */
package com.lf.mm.activity.content;

import android.os.Handler;
import android.os.Message;

import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.money.IncomeManager;
import com.lf.mm.control.money.model.Balance;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskItem;

import java.util.List;

final class TaskHandler extends Handler {
  TaskActivity activity;

  TaskHandler(TaskActivity action) {
    this.activity = action;
  }

  @Override
  public final void handleMessage(Message message) {
    if (message.what == 111) {
      // Called only for its side effect; the instance is dropped and the static accessor below is
      // used.
      TaskControlManager.getInstance(activity);
      TaskInfo result = TaskControlManager.getPlatformCurrentTask();
      if (result != null) {
        if (activity.currentTaskId != null && activity.currentTaskId.equals(result.getTaskId())) {
          if (activity.currentTaskView != null) {
            activity.currentTaskView.release();
          }
          if (activity.nextTaskView != null) {
            activity.nextTaskView.release();
          }
          activity.taskInfoLayout.removeAllViews();
          Balance balance = IncomeManager.getInstance(activity.context).getRecordList();
          activity.incomeText.setText("¥ " + balance.getAmount());
          // The result was read before selectNextTask, so it still describes the finished task
          // while the next one is shown.
          TaskControlManager.getInstance(activity.context).selectNextTask();
          TaskInfo mCurrentTask = TaskControlManager.getInstance(activity.context).getCurrentTask();
          if (mCurrentTask == null) {
            activity.showNoTaskView();
          } else {
            activity.showTask(mCurrentTask);
          }
          if (result != null) {
            activity.showTaskResult(result);
            for (TaskItem item : (List<TaskItem>) result.getTasks()) {
              // Each unfinished item of type "20" raises its own toast.
              if (item.getTypeId().equals("20") && !item.isFinished()) {
                activity.toaster.show(activity.context, "体验完成，请次日签到", android.widget.Toast.LENGTH_SHORT);
              }
            }
            // After 400 ms, RefreshRunnable calls the activity's playResultAnimation.
            activity.handler.postDelayed(new RefreshRunnable(this), 400);
          }
        } else {
          TaskControlManager.getInstance(activity);
          TaskControlManager.clearPlatformTask();
          return;
        }
      }
    }
    super.handleMessage(message);
  }
}
