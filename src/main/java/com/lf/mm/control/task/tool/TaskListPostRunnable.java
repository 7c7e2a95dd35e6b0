/*
 * Posts the requester's cached task list to the callback. The list is read when the runnable runs,
 * not when it is posted, and the callback must be non-null.
 */
package com.lf.mm.control.task.tool;

import com.lf.mm.control.callback.IncomeCallback;

final class TaskListPostRunnable implements Runnable {
   private TaskManager2 manager;
   private final IncomeCallback callback;

   TaskListPostRunnable(TaskManager2 manager, IncomeCallback callback) {
      this.manager = manager;
      this.callback = callback;
   }

   public final void run() {
      this.callback.onSuccess(this.manager.getTasks());
   }
}
