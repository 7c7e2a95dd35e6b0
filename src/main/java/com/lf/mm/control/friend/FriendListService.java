/*
 * Process-wide entry point for friend lists. It is a lazily created singleton that takes the
 * current user from SessionManager and delegates to its own FriendListFetcher.
 */
package com.lf.mm.control.friend;

import android.content.Context;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.friend.model.UserInfo;

public final class FriendListService {
   private static FriendListService instance;
   private Context context;
   private FriendListFetcher fetcher;


   private FriendListService(Context context) {
      this.context = context;
      this.fetcher = new FriendListFetcher(context);
   }

   /**
    * Only the first call's context is kept; later calls return the same instance whatever context
    * they pass.
    */
   public static FriendListService getInstance(Context context) {
      if(instance == null) {
         instance = new FriendListService(context);
      }

      return instance;
   }

   public final void fetchFriends(int page, int size, IncomeCallback callback) {
      FriendListFetcher listFetcher = this.fetcher;
      SessionManager session = SessionManager.getInstance(this.context);
      // When there is no session user, the fetcher answers with an empty result if the device is
      // online.
      UserInfo current = session.getUser();
      // the page size is always 10, whatever the caller passes
      listFetcher.fetchFriends(current, page, 10, callback);
   }
}
