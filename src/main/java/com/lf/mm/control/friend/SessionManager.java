/*
 * Process-wide holder of the signed-in user and the UserManager used for server calls. The
 * constructor loads the stored user once, and mergeUser later updates it from JSON. Avatar uploads
 * run on a new worker thread through AvatarUploadTask. Nickname and signature updates are posted
 * to the main looper, where they may wait for a location first. Social-account binding and income
 * requests go straight to UserManager.
 */
package com.lf.mm.control.friend;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.friend.model.UserInfo;
import com.fentalix.tool.account.model.LoginResult;
import com.fentalix.tool.net.request.RequestData;

import org.json.JSONObject;

public final class SessionManager {
   private static SessionManager instance;
   /**
    * context and client are package-visible so the helper tasks that act for this session can use
    * them.
    */
   Context context;
   UserManager client;
   /**
    * The cached user may be null if loadUserInfo returned nothing, until mergeUser fills it in.
    */
   private UserInfo user;


   private SessionManager(Context context) {
      this.context = context;
      this.client = new UserManager(context);
      this.user = this.client.loadUserInfo();
   }

   /**
    * Synchronized so that concurrent first calls share one instance. Only the first caller's
    * context is kept.
    */
   public static synchronized SessionManager getInstance(Context context) {
      if(instance == null) {
         instance = new SessionManager(context);
      }

      return instance;
   }

   public final UserInfo getUser() {
      return this.user;
   }

   public final void refreshUser(IncomeCallback callback) {
      UserManager manager = this.client;
      UserInfo current = this.user;
      manager.requestFriendsIncome(current, callback);
   }

   public final void uploadAvatar(UserInfo target, Bitmap avatar, String content, IncomeCallback callback) {
      Handler mainHandler = new Handler(Looper.getMainLooper());
      // A new thread per call runs the upload steps off the caller's thread, while results return
      // through the main-looper handler.
      Thread worker = new Thread(new AvatarUploadTask(this, target, content, avatar, mainHandler, callback));
      worker.start();
   }

   public final void updateUserInfo(UserInfo target, Bitmap avatar, String code, IncomeCallback callback) {
      // Same as uploadAvatar, with code passed as the content argument.
      uploadAvatar(target, avatar, code, callback);
   }

   public final void bindPhone(String phone, String code, IncomeCallback callback) {
      // Routed through updateSignature, so phone becomes the nickname argument and code becomes
      // the signature.
      updateSignature(phone, code, callback);
   }

   public final void submitProfile(RequestData profile, IncomeCallback callback) {
      byte sex;
      // sex is 0 when getSex equals the fixed literal and 1 for any other value. getSex must be
      // non-null, since equals is called on it.
      if(profile.getSex().equals("\u7537")) {
         sex = 0;
      } else {
         sex = 1;
      }

      String nickname = profile.getNickname();
      String displayName = nickname;
      // A null or empty nickname falls back to the profile name.
      if(nickname == null || nickname.equals("")) {
         displayName = profile.getName();
      }

      UserManager manager = this.client;
      String userId = this.user.getUserId();
      String phone = profile.getPhone();
      String birthday = profile.getBirthday();
      Integer sexValue = Integer.valueOf(sex);
      // The profile's open id fills the second argument and the third is left empty; submitInfo
      // fills them the other way round. sex is sent as the text "0" or "1".
      manager.bindWechatAndQQ(userId, profile.getOpenId(), "", displayName, sexValue.toString(), profile.getIconUrl(), "", callback);
   }

   public final void submitInfo(LoginResult loginResult, IncomeCallback callback) {
      UserManager manager = this.client;
      String userId = this.user.getUserId();
      String qqOpenId = loginResult.getQqOpenId();
      String qqNickname = loginResult.getQqNickname();
      String sex = String.valueOf(loginResult.getSex());
      String avatarUrl = loginResult.getAvatarUrl();
      String city = loginResult.getCity();
      // The QQ open id fills the third argument while the second stays empty, and the union id is
      // passed last.
      manager.bindWechatAndQQ(userId, "", qqOpenId, qqNickname, sex, avatarUrl, loginResult.getUnionId(), callback);
   }

   public final void updateNickname(String nickname, IncomeCallback callback) {
      Handler mainHandler = new Handler(Looper.getMainLooper());
      // Posting to the main looper means the task, and any LocationManager start it needs, runs on
      // the main thread even when called from a worker.
      mainHandler.post(new SessionLoadTask(this, nickname, callback));
   }

   public final void updateSignature(String nickname, String signature, IncomeCallback callback) {
      Handler mainHandler = new Handler(Looper.getMainLooper());
      mainHandler.post(new FriendRefreshTask(this, nickname, signature, callback));
   }

   public final void mergeUser(JSONObject json) {
      try {
         UserInfo fresh = new UserInfo(json);
         // Locking on client keeps the save and the cache update together against other mergeUser
         // calls.
         synchronized(this.client) {
            this.client.saveUserInfo(fresh);
            // When no user was cached, the new object itself becomes the cached user.
            if(this.user == null) {
               this.user = fresh;
            } else {
               // keep the cached instance and copy the new values onto it
               UserInfo current = this.user;
               current.setNickname(fresh.getNickname());
               current.setAvatarUrl(fresh.getAvatarUrl());
               current.setSex(fresh.getSex());
               current.setPhone(fresh.getPhone());
               current.setQqOpenId(fresh.getQqOpenId());
               current.setWechatOpenId(fresh.getWechatOpenId());
               current.setIncome(fresh.getIncome());
               current.setBalance(fresh.getBalance());
               current.setBirthday(fresh.getBirthday());
               current.setUserId(fresh.getUserId());
               current.setInvitationCode(fresh.getInvitationCode());
               current.setInviteCode(fresh.getInviteCode());
               current.setCity(fresh.getCity());
               current.setInviterId(fresh.getInviterId());
               current.setToken(fresh.getToken());
               current.setLevel(fresh.getLevel());
            }
         }
      } catch (Exception e) {
         // Any failure is only logged. A JSON that UserInfo rejects fails before the save, so the
         // cached user is left as it was.
         e.printStackTrace();
      }
   }
}
