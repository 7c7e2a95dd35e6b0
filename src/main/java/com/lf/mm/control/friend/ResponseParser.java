/*
 * Sorts a JSON body by its "status" field and calls one method of the ResponseCallback. The parsed
 * object and, for failures, an error message are kept and can be read afterwards through
 * getErrorMessage.
 */
package com.lf.mm.control.friend;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseParser {
   private String errorMessage;
   private JSONObject response;


   public final String getErrorMessage() {
      return this.errorMessage;
   }

   public final void parseResponse(String body, ResponseCallback callback) {
      try {
         JSONObject json = new JSONObject(body);
         String status = json.getString("status");
         // The comparison ignores case, so "OK" and "Error" are also matched.
         if("ok".equalsIgnoreCase(status)) {
            this.response = json;
            callback.onSuccess(this.response);
         } else if("error".equalsIgnoreCase(status)) {
            // If "message" is missing, this throws, so the catch below runs and the callback gets
            // onEmpty instead of onError.
            this.errorMessage = json.getString("message");
            this.response = json;
            callback.onError(this.response);
         } else {
            callback.onEmpty();
         }
      } catch (JSONException e) {
         this.errorMessage = "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38";
         e.printStackTrace();
         callback.onEmpty();
      }
   }
}
