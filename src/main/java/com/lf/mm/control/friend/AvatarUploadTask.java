/*
 * Runs a profile update on a worker thread as up to three UserManager calls in order: add an
 * invitation code, upload the avatar bitmap, then modify the user info. Each step's callback
 * writes a failure flag on this task, and later steps check those flags. Only the final step's
 * callback reports success to the caller.
 */
package com.lf.mm.control.friend;

import android.graphics.Bitmap;
import android.os.Handler;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.friend.model.UserInfo;

final class AvatarUploadTask implements Runnable {
   private SessionManager manager;
   private final UserInfo user;
   private final String content;
   private final Bitmap avatar;
   private final Handler handler;
   private final IncomeCallback callback;
   /**
    * Written by AvatarUploadCallback. When it is true, neither the avatar upload nor the info
    * update runs.
    */
   boolean textFailed;
   /**
    * Written by AvatarBitmapCallback. When it is true, the info update is skipped.
    */
   boolean avatarFailed;


   AvatarUploadTask(SessionManager manager, UserInfo user, String content, Bitmap avatar, Handler handler, IncomeCallback callback) {
      this.manager = manager;
      this.user = user;
      this.content = content;
      this.avatar = avatar;
      this.handler = handler;
      this.callback = callback;
      this.textFailed = false;
      this.avatarFailed = false;
   }

   @Override
   public final void run() {
      // The invitation step runs only when the invite code is non-null but blank and content has
      // non-whitespace text. For example, invite code "  " with content "ab" runs it, while invite
      // code "x" skips it.
      if(this.user.getInviteCode() != null && this.user.getInviteCode().trim().length() == 0 && this.content != null && this.content.trim().length() > 0) {
         UserManager client = this.manager.client;
         UserInfo target = this.user;
         String text = this.content;
         AvatarUploadCallback textCallback = new AvatarUploadCallback(this, this.handler, this.callback);
         client.addInvitationCode(target, text, textCallback, true);
      }

      // A flag reads true here only if its callback already ran before the preceding call
      // returned.
      if(!this.textFailed) {
         // A null or recycled bitmap skips only the upload; the info update still follows.
         if(this.avatar != null && !this.avatar.isRecycled()) {
            UserManager client = this.manager.client;
            UserInfo target = this.user;
            Bitmap bitmap = this.avatar;
            AvatarBitmapCallback bitmapCallback = new AvatarBitmapCallback(this, this.handler, this.callback);
            client.uploadAvatar(target, bitmap, 220, 220, bitmapCallback, true);
         }

         if(!this.avatarFailed) {
            UserManager client = this.manager.client;
            UserInfo target = this.user;
            // This is the only step whose callback forwards a success value to the caller.
            BooleanCallback infoCallback = new BooleanCallback(this, this.handler, this.callback);
            client.modifyUserInfo(target, infoCallback, true);
         }
      }

   }
}
