/*
 * Launches TaskActivity for the task bound to a generic row, meaning any type that
 * TaskListAdapter3 does not handle specially.
 */
package com.lf.mm.activity.content.adapter;

import android.content.Intent;
import android.view.View;

import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.task.model.TaskInfo;
import com.zentetec.content.activity.TaskActivity;

final class TaskClickListener2
  implements View.OnClickListener
{
  private TaskListAdapter3 adapter;
  private final TaskInfo taskInfo;
  
  TaskClickListener2(TaskListAdapter3 paramTaskListAdapter3, TaskInfo paramTaskInfo)
  {
    this.adapter = paramTaskListAdapter3;
    this.taskInfo = paramTaskInfo;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // getExistingInstance is used, so the manager must already exist. The clicked task is stored
    // as current before the activity starts.
    TaskControlManager.getExistingInstance().setCurrentTask(this.taskInfo);
    Intent localIntent = new Intent(adapter.context, TaskActivity.class);
    // Three launch flags are added to the intent, and "from" is set to "list" for the started
    // activity.
    localIntent.addFlags(67108864);
    localIntent.addFlags(536870912);
    localIntent.addFlags(268435456);
    localIntent.putExtra("from", "list");
    adapter.context.startActivity(localIntent);
  }
}
