/*
 * Parses a friend-list download into a FriendListResult and posts it to the caller through the
 * fetcher's main-looper handler. Download errors are posted as a FriendListErrorTask instead.
 */
package com.lf.mm.control.friend;

import com.lf.mm.control.callback.FriendIncome;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.friend.model.FriendItem;
import com.lf.mm.control.friend.model.FriendListResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class FriendListHandler extends FriendIncome {
   private FriendListFetcher fetcher;
   private final IncomeCallback callback;


   FriendListHandler(FriendListFetcher fetcher, IncomeCallback callback) {
      this.fetcher = fetcher;
      this.callback = callback;
   }

   @Override
   public final void onError(int code, String message) {
      super.onError(code, message);
      this.fetcher.handler.post(new FriendListErrorTask(this, this.callback, code, message));
   }

   @Override
   public final void onFriendIncome(JSONObject response) {
      super.onFriendIncome(response);
      FriendListResult result = new FriendListResult();

      // The expected shape is data.count plus a data.userList array, and each element becomes one
      // FriendItem appended to the list returned by getItems.
      try {
         JSONObject data = response.getJSONObject("data");
         result.setCount(data.getInt("count"));
         List items = result.getItems();
         JSONArray userList = data.getJSONArray("userList");
         int length = userList.length();

         for(int index = 0; index < length; ++index) {
            FriendItem item = new FriendItem(userList.getJSONObject(index));
            items.add(item);
         }
      } catch (Exception e) {
         e.printStackTrace();
         result.setCount(0);
         ArrayList emptyItems = new ArrayList();
         result.setItems(emptyItems);
      } finally {
         // Posting from finally means a success result is sent whether parsing worked or not.
         this.fetcher.handler.post(new FriendListDispatchTask(this, this.callback, result));
      }

   }
}
