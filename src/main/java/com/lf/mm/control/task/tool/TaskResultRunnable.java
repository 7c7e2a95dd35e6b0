/*
 * Delivers the filtered main task list from TaskResponseHandler to the callback on the main
 * thread; with a null callback it does nothing.
 */
package com.lf.mm.control.task.tool;

import com.lf.mm.control.callback.IncomeCallback;

import java.util.List;

 final class TaskResultRunnable implements Runnable {
   private final IncomeCallback callback;
   private final List tasks;

   TaskResultRunnable(TaskResponseHandler handler, IncomeCallback callback, List tasks) {
      this.callback = callback;
      this.tasks = tasks;
   }

   public final void run() {
      if(this.callback != null) {
         this.callback.onSuccess(this.tasks);
      }

   }
}
