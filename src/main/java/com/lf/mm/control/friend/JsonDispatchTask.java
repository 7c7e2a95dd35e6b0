/*
 * Hands the "data" object taken from a response by SessionResponseHandler to the caller's
 * onSuccess when the handler runs it. The callback must be non-null, as it is not checked.
 */
package com.lf.mm.control.friend;

import com.lf.mm.control.callback.IncomeCallback;

import org.json.JSONObject;

final class JsonDispatchTask implements Runnable {
   private final IncomeCallback callback;
   private final JSONObject data;


   JsonDispatchTask(SessionResponseHandler handler, IncomeCallback callback, JSONObject data) {
      this.callback = callback;
      this.data = data;
   }

   @Override
   public final void run() {
      this.callback.onSuccess(this.data);
   }
}
