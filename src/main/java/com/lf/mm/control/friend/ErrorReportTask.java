/*
 * Passes an error code and message from JsonResponseHandler to the caller's onError when run on
 * the owner's handler. A null callback makes the task do nothing, so requests made without a
 * listener do not fail here.
 */
package com.lf.mm.control.friend;

import com.lf.mm.control.callback.IncomeCallback;

final class ErrorReportTask implements Runnable {
   private final IncomeCallback callback;
   private final int code;
   private final String message;


   ErrorReportTask(JsonResponseHandler handler, IncomeCallback callback, int code, String message) {
      this.callback = callback;
      this.code = code;
      this.message = message;
   }

   @Override
   public final void run() {
      if(this.callback != null) {
         this.callback.onError(this.code, this.message);
      }

   }
}
