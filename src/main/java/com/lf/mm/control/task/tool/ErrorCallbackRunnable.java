/*
 * Carries an error code and message to the main thread, where OtherTaskResponseHandler posts it,
 * and passes them to the callback's onError.
 */
package com.lf.mm.control.task.tool;

import com.lf.mm.control.callback.IncomeCallback;

final class ErrorCallbackRunnable implements Runnable {
   private final IncomeCallback callback;
   private final int code;
   private final String message;

   ErrorCallbackRunnable(OtherTaskResponseHandler handler, IncomeCallback callback, int code, String message) {
      this.callback = callback;
      this.code = code;
      this.message = message;
   }

   public final void run() {
      // A null callback makes the posted runnable do nothing.
      if(this.callback != null) {
         this.callback.onError(this.code, this.message);
      }

   }
}
