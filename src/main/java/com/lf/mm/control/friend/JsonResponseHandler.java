/*
 * Turns a UserManager response into one callback posted on the owner's mainHandler. The "data"
 * object goes to onSuccess, the server's "message" goes to onError through MessageErrorTask, and
 * transport errors are forwarded with their own code and message.
 */
package com.lf.mm.control.friend;

import com.lf.mm.control.callback.FriendIncome;
import com.lf.mm.control.callback.IncomeCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonResponseHandler extends FriendIncome {
   private UserManager owner;
   private final IncomeCallback callback;


   JsonResponseHandler(UserManager owner, IncomeCallback callback) {
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public final void onError(int code, String message) {
      super.onError(code, message);
      this.owner.mainHandler.post(new ErrorReportTask(this, this.callback, code, message));
   }

   @Override
   public final void onFriendIncome(JSONObject response) {
      super.onFriendIncome(response);

      try {
         JSONObject data = response.getJSONObject("data");
         this.owner.mainHandler.post(new JsonResultTask(this, this.callback, data));
      } catch (JSONException e) {
         e.printStackTrace();
         this.owner.mainHandler.post(new MessageErrorTask(this, this.callback, response));
      }

   }

   /**
    * Every response that reaches this method is reported as an error built from its "message"
    * field, and the method returns true in every case.
    */
   @Override
   public final boolean handleIncome(JSONObject response) {
      this.owner.mainHandler.post(new MessageErrorTask(this, this.callback, response));
      return true;
   }
}
