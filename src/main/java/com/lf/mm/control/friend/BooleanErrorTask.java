/*
 * Holds an error code and message from BooleanCallback. When the handler runs it, it passes them
 * unchanged to the caller's onError. The callback must be non-null.
 */
package com.lf.mm.control.friend;

import com.lf.mm.control.callback.IncomeCallback;

final class BooleanErrorTask implements Runnable {
   private final IncomeCallback callback;
   private final int code;
   private final String message;


   BooleanErrorTask(BooleanCallback source, IncomeCallback callback, int code, String message) {
      this.callback = callback;
      this.code = code;
      this.message = message;
   }

   @Override
   public final void run() {
      this.callback.onError(this.code, this.message);
   }
}
