/*
 * Delivers the income held by a FriendsIncomeCallback to the caller's onSuccess. A null callback
 * is skipped.
 */
package com.lf.mm.control.friend;

import com.lf.mm.control.callback.IncomeCallback;

final class ObjectDispatchTask implements Runnable {
   private FriendsIncomeCallback source;
   private final IncomeCallback callback;


   ObjectDispatchTask(FriendsIncomeCallback source, IncomeCallback callback) {
      this.source = source;
      this.callback = callback;
   }

   @Override
   public final void run() {
      if(this.callback != null) {
         // income is read when the task runs, not when it is created, so it reflects the source's
         // value at dispatch time.
         this.callback.onSuccess(this.source.income);
      }

   }
}
