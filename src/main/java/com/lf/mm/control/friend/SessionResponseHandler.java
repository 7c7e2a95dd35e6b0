/*
 * Turns a UserManager response into one callback posted on the owner's mainHandler. The response's
 * "data" object goes to onSuccess, while transport errors and a missing "data" object both go to
 * onError through RequestErrorTask.
 */
package com.lf.mm.control.friend;

import com.lf.mm.control.callback.FriendIncome;
import com.lf.mm.control.callback.IncomeCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class SessionResponseHandler extends FriendIncome {
   private UserManager owner;
   private final IncomeCallback callback;


   SessionResponseHandler(UserManager owner, IncomeCallback callback) {
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public final void onError(int code, String message) {
      super.onError(code, message);
      this.owner.mainHandler.post(new RequestErrorTask(this, this.callback, code, message));
   }

   @Override
   public final void onFriendIncome(JSONObject response) {
      super.onFriendIncome(response);

      try {
         JSONObject data = response.getJSONObject("data");
         this.owner.mainHandler.post(new JsonDispatchTask(this, this.callback, data));
      } catch (JSONException e) {
         e.printStackTrace();
         // A response without "data" is reported with code -1 and the exception's message, not
         // with the server's own message as JsonResponseHandler does.
         this.owner.mainHandler.post(new RequestErrorTask(this, this.callback, -1, e.getMessage()));
      }

   }

}
