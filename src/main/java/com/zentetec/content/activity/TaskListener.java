/*
 * Callback that dismisses the task activity's progress dialog when executed, if the dialog exists.
 */
package com.zentetec.content.activity;

final class TaskListener
  implements com.lf.mm.activity.content.View.Callback
{
  private TaskActivity activity;
  
  TaskListener(TaskActivity paramTaskActivity)
  {
    this.activity = paramTaskActivity;
  }
  
  @Override
  public final void execute()
  {
    if (this.activity.progressDialog != null) {
      this.activity.progressDialog.dismiss();
    }
  }
}
