/*
 * Reports a failed response to the caller with code -9 and the text of the response's "message"
 * field. A null callback is skipped on both paths.
 */
package com.lf.mm.control.friend;

import com.lf.mm.control.callback.IncomeCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class MessageErrorTask implements Runnable {
   private final IncomeCallback callback;
   private final JSONObject data;


   MessageErrorTask(JsonResponseHandler handler, IncomeCallback callback, JSONObject data) {
      this.callback = callback;
      this.data = data;
   }

   @Override
   public final void run() {
      try {
         if(this.callback != null) {
            this.callback.onError(-9, this.data.getString("message"));
         }
      } catch (JSONException e) {
         if(this.callback != null) {
            this.callback.onError(-9, "数据格式不正确");
         }

         e.printStackTrace();
      }

   }
}
