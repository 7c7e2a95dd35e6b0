/*
 * Adapts the final modifyUserInfo step of AvatarUploadTask. Both success and error are re-posted
 * through the handler, so the caller's callback runs on that handler's thread, with the success
 * value carried as a Boolean.
 */
package com.lf.mm.control.friend;

import android.os.Handler;

import com.lf.mm.control.callback.IncomeCallback;

final class BooleanCallback implements IncomeCallback {
   private final Handler handler;
   private final IncomeCallback callback;


   BooleanCallback(AvatarUploadTask task, Handler handler, IncomeCallback callback) {
      this.handler = handler;
      this.callback = callback;
   }

   @Override
   public final void onError(int code, String message) {
      this.handler.post(new BooleanErrorTask(this, this.callback, code, message));
   }

   @Override
   public final void onSuccess(Object result) {
      // A non-Boolean result throws here, before anything is posted.
      Boolean success = (Boolean)result;
      this.handler.post(new BooleanDispatchTask(this, this.callback, success));
   }
}
