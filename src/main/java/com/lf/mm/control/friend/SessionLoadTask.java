/*
 * Runs on the main looper after SessionManager.updateNickname posts it. Once a location is
 * available, it passes the nickname to addInvitationCode for the current user. Without a location,
 * it installs a SessionLoadCallback on LocationManager, starts it, and leaves the call to that
 * callback's expire.
 */
package com.lf.mm.control.friend;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.callback.LocationManager;
import com.lf.mm.control.friend.model.UserInfo;

final class SessionLoadTask implements Runnable {
   /**
    * Package-visible so SessionLoadCallback can reach the session's client and user.
    */
   SessionManager owner;
   private final String nickname;
   private final IncomeCallback callback;


   SessionLoadTask(SessionManager owner, String nickname, IncomeCallback callback) {
      this.owner = owner;
      this.nickname = nickname;
      this.callback = callback;
   }

   @Override
   public final void run() {
      LocationManager locationManager = LocationManager.getInstance(this.owner.context);
      if(locationManager.getLocation() == null) {
         locationManager.setEntry(new SessionLoadCallback(this, this.nickname, this.callback));
         locationManager.start();
      } else {
         UserManager manager = this.owner.client;
         SessionManager session = this.owner;
         UserInfo current = session.getUser();
         manager.addInvitationCode(current, this.nickname, this.callback, false);
      }

   }
}
