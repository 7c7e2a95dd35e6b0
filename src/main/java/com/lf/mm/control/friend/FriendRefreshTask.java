/*
 * Registers the current user with a nickname and signature once a location is available.
 * SessionManager posts it to the main looper. If LocationManager has no location, the call moves
 * into a FriendRefreshCallback and location updates are started; otherwise registerUser runs at
 * once.
 */
package com.lf.mm.control.friend;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.callback.LocationManager;
import com.lf.mm.control.friend.model.UserInfo;

final class FriendRefreshTask implements Runnable {
   /**
    * Package-visible so FriendRefreshCallback can reach the session's context and client.
    */
   SessionManager owner;
   private final String nickname;
   private final String signature;
   private final IncomeCallback callback;


   FriendRefreshTask(SessionManager owner, String nickname, String signature, IncomeCallback callback) {
      this.owner = owner;
      this.nickname = nickname;
      this.signature = signature;
      this.callback = callback;
   }

   @Override
   public final void run() {
      LocationManager locationManager = LocationManager.getInstance(this.owner.context);
      if(locationManager.getLocation() == null) {
         locationManager.setEntry(new FriendRefreshCallback(this, this.nickname, this.signature, this.callback));
         locationManager.start();
      } else {
         SessionManager session = SessionManager.getInstance(this.owner.context);
         UserInfo current = session.getUser();
         // getUser must be non-null here, because getUserId is called on it.
         this.owner.client.registerUser(current.getUserId(), this.nickname, this.signature, this.callback);
      }

   }
}
