/*
 * Deferred half of FriendRefreshTask, installed on LocationManager when no location was known yet.
 * When expire runs, it makes the same registerUser call the task would otherwise have made
 * directly, using the session user current at that moment.
 */
package com.lf.mm.control.friend;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.callback.TimedEntry;
import com.lf.mm.control.friend.model.UserInfo;

final class FriendRefreshCallback extends TimedEntry {
   private FriendRefreshTask task;
   private final String nickname;
   private final String signature;
   private final IncomeCallback callback;


   FriendRefreshCallback(FriendRefreshTask task, String nickname, String signature, IncomeCallback callback) {
      this.task = task;
      this.nickname = nickname;
      this.signature = signature;
      this.callback = callback;
   }

   @Override
   public final void expire() {
      SessionManager session = SessionManager.getInstance(this.task.owner.context);
      // The session user must exist by then, since getUserId is called without a null check.
      UserInfo current = session.getUser();
      this.task.owner.client.registerUser(current.getUserId(), this.nickname, this.signature, this.callback);
   }
}
