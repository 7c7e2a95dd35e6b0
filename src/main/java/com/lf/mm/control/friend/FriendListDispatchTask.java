/*
 * Delivers the FriendListResult built by FriendListHandler to the caller's onSuccess when run on
 * the fetcher's handler. A null callback is skipped, which makes fire-and-forget fetches possible.
 */
package com.lf.mm.control.friend;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.friend.model.FriendListResult;

final class FriendListDispatchTask implements Runnable {
   private final IncomeCallback callback;
   private final FriendListResult result;


   FriendListDispatchTask(FriendListHandler handler, IncomeCallback callback, FriendListResult result) {
      this.callback = callback;
      this.result = result;
   }

   @Override
   public final void run() {
      if(this.callback != null) {
         this.callback.onSuccess(this.result);
      }

   }
}
