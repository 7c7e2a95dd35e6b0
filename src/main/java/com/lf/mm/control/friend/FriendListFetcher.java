/*
 * Requests one page of a user's friend list through DownloadManager and routes every outcome to
 * the caller's callback on the main looper. When offline it reports a network error, with no user
 * it returns an empty result, and otherwise it returns whatever FriendListHandler parses from the
 * download.
 */
package com.lf.mm.control.friend;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lf.controler.tools.NetWorkManager;
import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.friend.model.UserInfo;

public final class FriendListFetcher {
   /**
    * Bound to the main looper and also used by FriendListHandler, so every callback from this
    * fetcher, including download results, runs on the main thread.
    */
   Handler handler = new Handler(Looper.getMainLooper());
   private Context context;


   public FriendListFetcher(Context context) {
      this.context = context;
   }

   public final void fetchFriends(UserInfo user, int page, int size, IncomeCallback callback) {
      // Connectivity is checked before the user, so an offline call with a null user still gets
      // the network error.
      if(!NetWorkManager.getInstance(this.context).isConnected()) {
         this.handler.post(new NetworkErrorTask(this, callback));
      } else if(user != null) {
         String userId = user.getUserId();
         String base = (new StringBuilder("http://203.0.113.10/money/friendGetByUserId.json")).append("?my_id=").toString();
         String withKey = (new StringBuilder(String.valueOf(base))).append(userId).append("&appKey=").append("YOUR_APP_KEY").toString();
         String withPage = (new StringBuilder(String.valueOf(withKey))).append("&start_page=").toString();
         // The start offset is page times size; for example, page 2 with size 10 sends
         // start_page=20&size=10. The int product wraps for very large inputs.
         int start = page * size;
         String withStart = (new StringBuilder(String.valueOf(withPage))).append(start).append("&size=").toString();
         String url = (new StringBuilder(String.valueOf(withStart))).append(size).toString();
         DownloadRequest request = new DownloadRequest();
         request.resumable = true;
         // The timestamp makes tag and title differ between requests made in different
         // milliseconds.
         request.tag = "getFriends" + System.currentTimeMillis();
         request.title = "getFriends" + System.currentTimeMillis();
         request.url = url;
         DownloadManager.getInstance(this.context).enqueue(request, new FriendListHandler(this, callback));
      } else {
         this.handler.post(new EmptyFriendListTask(this, callback));
      }
   }
}
