/*
 * Deferred half of SessionLoadTask, installed on LocationManager when no location was known yet.
 * When expire runs, it calls addInvitationCode with the session user current at that time, the
 * stored nickname, the caller's callback and false as the last argument.
 */
package com.lf.mm.control.friend;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.callback.TimedEntry;
import com.lf.mm.control.friend.model.UserInfo;

final class SessionLoadCallback extends TimedEntry {
   private SessionLoadTask task;
   private final String nickname;
   private final IncomeCallback callback;


   SessionLoadCallback(SessionLoadTask task, String nickname, IncomeCallback callback) {
      this.task = task;
      this.nickname = nickname;
      this.callback = callback;
   }

   @Override
   public final void expire() {
      UserManager manager = this.task.owner.client;
      SessionManager session = this.task.owner;
      UserInfo current = session.getUser();
      manager.addInvitationCode(current, this.nickname, this.callback, false);
   }
}
