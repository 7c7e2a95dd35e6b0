/*
 * Three-way outcome listener used by ResponseParser: status ok, status error, or anything else
 * including an unparseable body.
 */
package com.lf.mm.control.friend;

import org.json.JSONObject;

public interface ResponseCallback {
   void onEmpty();

   void onError(JSONObject json);

   void onSuccess(JSONObject json);
}
