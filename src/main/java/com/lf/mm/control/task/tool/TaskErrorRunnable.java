/*
 * Carries a failed task-list request from TaskResponseHandler to the main thread and forwards the
 * stored code and message to onError; it does nothing when the callback is null.
 */
package com.lf.mm.control.task.tool;

import com.lf.mm.control.callback.IncomeCallback;

 final class TaskErrorRunnable implements Runnable {
   private final IncomeCallback callback;
   private final int errorCode;
   private final String errorMessage;

   TaskErrorRunnable(TaskResponseHandler handler, IncomeCallback callback, int code, String message) {
      this.callback = callback;
      this.errorCode = code;
      this.errorMessage = message;
   }

   public final void run() {
      if(this.callback != null) {
         this.callback.onError(this.errorCode, this.errorMessage);
      }

   }
}
