/*
 * Delivers the "data" object extracted by JsonResponseHandler to the caller's onSuccess when run
 * on the owner's handler. A null callback is skipped.
 */
package com.lf.mm.control.friend;

import com.lf.mm.control.callback.IncomeCallback;

import org.json.JSONObject;

final class JsonResultTask implements Runnable {
   private final IncomeCallback callback;
   private final JSONObject data;


   JsonResultTask(JsonResponseHandler handler, IncomeCallback callback, JSONObject data) {
      this.callback = callback;
      this.data = data;
   }

   @Override
   public final void run() {
      if(this.callback != null) {
         this.callback.onSuccess(this.data);
      }

   }
}
