/*
 * Delivers the Boolean captured by BooleanCallback to the caller's onSuccess when the handler runs
 * it. The callback must be non-null, because it is not checked.
 */
package com.lf.mm.control.friend;

import com.lf.mm.control.callback.IncomeCallback;

final class BooleanDispatchTask implements Runnable {
   private final IncomeCallback callback;
   private final Boolean value;


   BooleanDispatchTask(BooleanCallback source, IncomeCallback callback, Boolean value) {
      this.callback = callback;
      this.value = value;
   }

   @Override
   public final void run() {
      this.callback.onSuccess(this.value);
   }
}
