/*
 * Receives the result of the invitation-code step of an AvatarUploadTask and records it in the
 * task's textFailed flag, which gates both later steps. Errors are also re-posted to the caller's
 * callback through the handler, so the caller hears them on that handler's thread.
 */
package com.lf.mm.control.friend;

import android.os.Handler;

import com.lf.mm.control.callback.IncomeCallback;

final class AvatarUploadCallback implements IncomeCallback {
   private AvatarUploadTask task;
   private final Handler handler;
   private final IncomeCallback callback;


   AvatarUploadCallback(AvatarUploadTask task, Handler handler, IncomeCallback callback) {
      this.task = task;
      this.handler = handler;
      this.callback = callback;
   }

   @Override
   public final void onError(int code, String message) {
      this.task.textFailed = true;
      this.handler.post(new AvatarUploadErrorTask(this, this.callback, code, message));
   }

   @Override
   public final void onSuccess(Object result) {
      Boolean success = (Boolean)result;
      AvatarUploadTask owner = this.task;
      boolean succeeded = success.booleanValue();
      boolean failed;
      if(!succeeded) {
         failed = true;
      } else {
         failed = false;
      }

      // Unlike the bitmap callback, this assigns the flag both ways, so a true result clears an
      // earlier failure. A null or non-Boolean result throws before the flag is written.
      owner.textFailed = failed;
   }
}
