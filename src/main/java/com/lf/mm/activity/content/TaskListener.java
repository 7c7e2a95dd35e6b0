/*
 * Callback that closes the task screen's loading dialog when run, and does nothing if no dialog
 * was set.
 */
package com.lf.mm.activity.content;

final class TaskListener implements com.lf.mm.activity.content.View.Callback {
  private TaskActivity activity;

  TaskListener(TaskActivity action) {
    this.activity = action;
  }

  @Override
  public final void execute() {
    if (this.activity.loadingDialog != null)
      this.activity.loadingDialog.dismiss();
  }
}
