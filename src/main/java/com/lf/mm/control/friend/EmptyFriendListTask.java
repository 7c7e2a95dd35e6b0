/*
 * Answers a friend-list request that had no user by passing a newly built FriendListResult to
 * onSuccess, so the caller gets a result rather than an error. The callback must be non-null.
 */
package com.lf.mm.control.friend;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.friend.model.FriendListResult;

final class EmptyFriendListTask implements Runnable {
   private final IncomeCallback callback;


   EmptyFriendListTask(FriendListFetcher fetcher, IncomeCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void run() {
      FriendListResult emptyResult = new FriendListResult();
      this.callback.onSuccess(emptyResult);
   }
}
