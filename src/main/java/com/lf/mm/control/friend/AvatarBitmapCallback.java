/*
 * Receives the result of the avatar upload step of an AvatarUploadTask. A failure is recorded in
 * the task's avatarFailed flag, which makes the task skip the profile update. Errors are also
 * posted to the caller's callback through the handler.
 */
package com.lf.mm.control.friend;

import android.os.Handler;

import com.lf.mm.control.callback.IncomeCallback;

final class AvatarBitmapCallback implements IncomeCallback {
   private AvatarUploadTask task;
   private final Handler handler;
   private final IncomeCallback callback;


   AvatarBitmapCallback(AvatarUploadTask task, Handler handler, IncomeCallback callback) {
      this.task = task;
      this.handler = handler;
      this.callback = callback;
   }

   @Override
   public final void onError(int code, String message) {
      this.task.avatarFailed = true;
      this.handler.post(new AvatarBitmapErrorTask(this, this.callback, code, message));
   }

   @Override
   public final void onSuccess(Object result) {
      // A false result sets the flag without notifying the caller. A true result leaves the flag
      // as it was.
      if(!((Boolean)result).booleanValue()) {
         this.task.avatarFailed = true;
      }

   }
}
