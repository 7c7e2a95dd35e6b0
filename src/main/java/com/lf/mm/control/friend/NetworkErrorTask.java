/*
 * Posted by FriendListFetcher when NetWorkManager reports no connection. It calls onError with
 * code -5 and a fixed text, and skips a null callback.
 */
package com.lf.mm.control.friend;

import com.lf.mm.control.callback.IncomeCallback;

final class NetworkErrorTask implements Runnable {
   private final IncomeCallback callback;


   NetworkErrorTask(FriendListFetcher fetcher, IncomeCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void run() {
      if(this.callback != null) {
         this.callback.onError(-5, "请检查网络");
      }

   }
}
