/*
 * Keeps the local user profile and sends profile, avatar, invitation-code, account-binding and
 * friend-income requests through DownloadManager. The profile is stored as the same JSON in two
 * files: loadUserInfo reads them, and saveUserInfo writes both when callbacks report an accepted
 * change. Requests that take a sync flag use execute when it is true and enqueue otherwise.
 * Callbacks deliver asynchronous results through mainHandler, which is bound to the main looper.
 * An avatar upload leads into a profile update through AvatarDownloadCallback, which calls
 * modifyUserInfo.
 */
package com.lf.mm.control.friend;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.velnemex.entrance.tools.push.TimeTickDispatcher;
import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.controler.tools.download.RequestParams;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.callback.LocationInfo;
import com.lf.mm.control.callback.LocationManager;
import com.lf.mm.control.friend.model.UserInfo;
import com.lf.mm.control.money.PushUtils;
import com.lf.tools.log.LogStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

final class UserManager {

	/**
	 * The last profile loaded. Every loadUserInfo call replaces it, with an empty UserInfo when
	 * nothing could be read.
	 */
	private UserInfo currentUser;

	/**
	 * Package-visible so the callbacks and runnables in this package can post results to the main
	 * thread.
	 */
	Handler mainHandler;

	private Context context;

	public UserManager(Context context) {
		this.context = context;
		this.mainHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Points the user's local avatar path at the cached file named by PushUtils.encodeName of the
	 * avatar URL when that file exists, and clears the path otherwise; a null user is ignored.
	 */
	private void resolveAvatarPath(UserInfo userInfo) {
		if (userInfo != null) {
			File cacheDir = PushUtils.getCacheDir(context);
			File avatarFile = new File(cacheDir, PushUtils.encodeName(userInfo.getAvatarUrl()));
			if (avatarFile.exists()) {
				userInfo.setLocalAvatarPath(avatarFile.getAbsolutePath());
			} else {
				userInfo.setLocalAvatarPath(null);
			}
		}
	}

	public final UserInfo loadUserInfo() {
		// The primary path is tried first and the storage path is the fallback. When neither file
		// exists, an empty UserInfo is returned and kept as currentUser.
		File pathTest = new File(PushUtils.getUserInfoPath(context));

		if (!pathTest.exists()) pathTest = new File(PushUtils.getStorageUserInfoPath(context));

		if (!pathTest.exists()) return (currentUser = new UserInfo());

		UserInfo userinfo = null;

		try {
			FileInputStream is = new FileInputStream(pathTest);
			String json = TimeTickDispatcher.readStream(is);
			currentUser = new UserInfo(new JSONObject(json));
			resolveAvatarPath(currentUser);
			userinfo = currentUser;
		} catch (Exception e) {
			e.printStackTrace();
			// Any read or parse error deletes the file that failed, so the next load falls back to
			// the other path or to an empty profile.
			pathTest.delete();
			userinfo = currentUser = new UserInfo();
		}

		return userinfo;
	}

	public final void saveUserInfo(UserInfo user) throws IOException, JSONException {
		// Locking on this keeps a save from a sync callback and one from a main-thread runnable
		// from interleaving their writes to the two files.
		synchronized (this) {
			File userInfoFile = new File(PushUtils.getUserInfoPath(context));
			File file = new File(PushUtils.getStorageUserInfoPath(context));
			// 存储文件
			String json = user.toJson().toString();
			TimeTickDispatcher.writeFile(json, userInfoFile, false);
			TimeTickDispatcher.writeFile(json, file, false);

			// The local avatar path is resolved only after the JSON has been produced, so it
			// updates the in-memory user, not the files just written.
			resolveAvatarPath(user);
		}
	}

	/**
	 * 上传头像
	 */
	public final void uploadAvatar(final UserInfo userInfo, Bitmap avatar, int width, int height,
			final IncomeCallback receiver, final boolean sync) {
		// A null or recycled bitmap cannot be compressed, so the receiver gets code -9 and no
		// request is made.
		if (avatar != null && !avatar.isRecycled()) {
			final File cacheDir = PushUtils.getCacheDir(context);
			// The image is always written under the same name in the cache directory;
			// AvatarDownloadCallback later renames or deletes it.
			final File avatarFile = new File(cacheDir, "temp.png");
			String temp = avatarFile.getAbsolutePath();
			FileOutputStream output = null;

			try {
				output = new FileOutputStream(temp);
				avatar.compress(Bitmap.CompressFormat.PNG, 75, output);
				output.flush();
				output.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			final DownloadRequest request = new DownloadRequest();
			RequestParams params = new RequestParams();

			try {
				params.put("file", avatarFile);
				params.put("height", URLEncoder.encode(220 + "", "UTF-8"));
				params.put("width", URLEncoder.encode(220 + "", "UTF-8"));
				params.put("user_id", URLEncoder.encode(userInfo.getUserId(), "UTF-8"));
			} catch (Exception e) {
				// If any parameter cannot be added, the upload ends with code -5 before a request
				// is made.
				if (receiver != null) {
					receiver.onError(-5, "参数错误");
				}
				return;
			}

			request.params = params;
			request.url = "http://203.0.113.10/money/moneyUserPicture.json?appKey=YOUR_APP_KEY";
			request.retry = true;
			// The current time keeps ids and tags distinct between requests; the two calls may
			// read different milliseconds.
			request.requestId = "uploadUserPortrait" + System.currentTimeMillis();
			request.tag = "uploadUserPortrait" + System.currentTimeMillis();
			// 上传总是同步执行
			AvatarDownloadCallback avatardownloadCallback = new AvatarDownloadCallback(this, avatarFile, true,
					receiver, cacheDir, userInfo);

			// 执行
			DownloadManager.getInstance(context).execute(request, avatardownloadCallback);
		} else {
			if (receiver != null) {
				receiver.onError(-9, "请上传正确的头像");
			}
		}
	}

	public final void requestFriendsIncome(final UserInfo user, final IncomeCallback receiver) {
		// 请求网络
		int index = 0;
		String url = "http://203.0.113.10/money/friendIncom.json";
		String imei = null;
		String phone = null;

		// With no user or no phone, the device id from PushUtils is used as imei; otherwise the
		// user's stored imei is sent.
		if (user == null || user.isPhoneEmpty()) {
			imei = PushUtils.getDeviceId(context);
		} else {
			phone = user.getPhone();
			imei = user.getImei();
		}

		// With index 0 the URL gets ?imei=...&user_id=... and index becomes 1, so the phone pair
		// that may follow is joined with & instead.
		url += (index++ == 0 ? "?" : "&") + "imei=" + imei + "&user_id=" + user.getUserId();

		// The phone pair is added only for a phone of at least 11 characters; a 10-character
		// number is left out.
		if (phone != null && phone.length() >= 11) {
			url += (index++ == 0 ? "?" : "&") + "phone=" + phone + "&appKey=YOUR_APP_KEY";
		}

		final DownloadRequest request = new DownloadRequest();
		request.retry = true;
		request.requestId = "requestFriendsIncome" + System.currentTimeMillis();
		request.tag = "requestFriendsIncome" + System.currentTimeMillis();
		request.url = url;
		FriendsIncomeCallback friendsCallback = new FriendsIncomeCallback(this, receiver);

		// 执行
		DownloadManager.getInstance(context).enqueue(request, friendsCallback);
	}

	public final void modifyUserInfo(final UserInfo userInfo, final IncomeCallback receiver, final boolean sync) {
		final DownloadRequest request = new DownloadRequest();
		request.retry = true;
		request.requestId = "requestModify" + System.currentTimeMillis();
		request.tag = "requestModify" + System.currentTimeMillis();
		request.url = "http://203.0.113.10/money/userUpdate.json";
		request.post = true;
		// icon_url is always sent, as an empty value when the user has none, while nick, phone and
		// birthday are added only when present.
		String bodys = "imei=" + userInfo.getImei() + "&appKey=YOUR_APP_KEY";

		try {
			bodys += "&user_id=" + userInfo.getUserId();
			bodys += "&sex=" + userInfo.getSex();
			bodys += "&icon_url=" + URLEncoder.encode(userInfo.getIconUrl() == null ? "" : userInfo.getIconUrl(), "UTF-8");
			if (userInfo.getNick() != null) {
				bodys += "&nick=" + URLEncoder.encode(userInfo.getNick(), "UTF-8");
			}

			if (!userInfo.isPhoneEmpty()) {
				bodys += "&phone=" + userInfo.getPhone();
			}

			String birthday = userInfo.getBirthday();

			// A birthday that is the text null or only whitespace counts as absent; for example,
			// two spaces trim to empty and are skipped.
			if (birthday != null && !"null".equals(birthday) && !"".equals(birthday.trim())) {
				bodys += "&birthday=" + URLEncoder.encode(birthday, "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		request.body = bodys;
		request.cookiePath = PushUtils.getCookiePath(context);
		request.method = 2;
		// UpdateUserCallback saves userInfo locally only after the server accepts the update.
		UpdateUserCallback updateCallback = new UpdateUserCallback(this, sync, receiver, userInfo);

		// 执行
		if (sync) DownloadManager.getInstance(context).execute(request, updateCallback);
		else DownloadManager.getInstance(context).enqueue(request, updateCallback);
	}

	public final void addInvitationCode(final UserInfo userInfo, final String inviCode, final IncomeCallback receiver,
			final boolean sync) {
		// Only one invitation code per user: a null user, or one that already has a non-blank
		// code, is rejected with code -9 before any request.
		if (userInfo == null) {
			if (receiver != null) {
				receiver.onError(-9, "添加邀请码失败");
			}

			return;
		}

		String code = userInfo.getInviteCode();

		if (code != null && code.trim().length() > 0) {
			if (receiver != null) {
				receiver.onError(-9, "请勿重复添加邀请码");
			}

			return;
		}

		String url = "http://203.0.113.10/money/friendAdd.json?user_id=" + userInfo.getUserId();
		// code is reused as the form body from here on and no longer holds the stored invitation
		// code.
		code = "";
		String imei = null;

		if (userInfo == null || userInfo.isPhoneEmpty()) {
			imei = PushUtils.getDeviceId(context);
		} else {
			imei = userInfo.getImei();
		}

		code += "&code=" + inviCode + "&imei=" + imei + "&appKey=YOUR_APP_KEY";
		code += "&package_name=" + context.getPackageName() + "&codeversion=6" + "&version="
				+ PushUtils.getVersionName(context) + "&template_name="
				+ PushUtils.getMetaData("template", context) + "&template_version="
				+ PushUtils.getMetaData("update", context);
		// 获取位置信息
		LocationInfo info = LocationManager.getInstance(context).getLocation();

		if (info == null) {
			code += "&longitude=404&latitude=404";
		} else {
			code += "&longitude=" + info.getLongitude() + "&latitude=" + info.getLatitude();
		}

		try {
			// The time pattern contains a space and colons, so mac and the time are URL-encoded;
			// UTF-8 is always supported, so the catch is not expected to run.
			code += "&imsi=" + PushUtils.getSubscriberId2(context) + "&mac="
					+ URLEncoder.encode(PushUtils.getMacAddress2(context), "UTF-8") + "&first_open_app_time="
					+ URLEncoder.encode(LogStore.formatTime(context, "yyyy-MM-dd HH:mm:ss"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		DownloadRequest request = new DownloadRequest();
		request.retry = true;
		request.requestId = "addInvitationCode" + System.currentTimeMillis();
		request.tag = "addInvitationCode" + System.currentTimeMillis();
		request.url = url;
		request.body = code;
		request.post = true;
		request.cookiePath = PushUtils.getCookiePath(context);
		request.method = 2;
		// AddInviteCallback stores inviCode on the user and saves it only once the server accepts
		// it.
		final AddInviteCallback callback = new AddInviteCallback(this, sync, receiver, userInfo, inviCode);

		// 执行
		if (sync) DownloadManager.getInstance(context).execute(request, callback);
		else DownloadManager.getInstance(context).enqueue(request, callback);
	}

	public final void registerUser(final String userId, final String phone, final String code,
			final IncomeCallback receiver) {
		// Posts the phone, verification code, device, app and location details to bind userId;
		// unlike the sync-flag methods, this request is always enqueued.
		String url = "http://203.0.113.10/money/userBind.json?user_id=" + userId;
		DownloadRequest request = new DownloadRequest();
		request.retry = true;
		request.post = true;
		String bodys = "phone=" + phone + "&codeversion=6&appKey=YOUR_APP_KEY&obtain=" + code + "&imei="
				+ PushUtils.getDeviceId(context) + "&package_name=" + context.getPackageName() + "&version="
				+ PushUtils.getVersionName(context) + "&template_name=" + PushUtils.getMetaData("template", context)
				+ "&template_version=" + PushUtils.getMetaData("update", context);

		LocationInfo info = LocationManager.getInstance(context).getLocation();

		if (info == null) {
			bodys += "&longitude=404&latitude=404";
		} else {
			bodys += "&longitude=" + info.getLongitude() + "&latitude=" + info.getLatitude();
		}

		try {
			bodys += "&imsi=" + PushUtils.getSubscriberId2(context) + "&mac="
					+ URLEncoder.encode(PushUtils.getMacAddress2(context), "UTF-8") + "&first_open_app_time="
					+ URLEncoder.encode(LogStore.formatTime(context, "yyyy-MM-dd HH:mm:ss"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		request.body = bodys;
		request.requestId = "register" + System.currentTimeMillis();
		request.tag = "register" + System.currentTimeMillis();
		request.url = url;
		SessionResponseHandler mainHandler = new SessionResponseHandler(this, receiver);
		DownloadManager.getInstance(context).enqueue(request, mainHandler);
	}

	public final void bindWechatAndQQ(String userId, String QQ_appId, String Wechat_appId, String name, String sex,
			String iconUrl, String unionid, final IncomeCallback receiver) {
		String WX_DATA_URL = "http://203.0.113.10/money/bindWechatAndQQ.json?user_id=";
		WX_DATA_URL += userId;
		// Only name and icon URL go through encodeParam; the ids, unionid and sex are sent as
		// given.
		String body = "&qq_app_id=" + QQ_appId + "&appKey=YOUR_APP_KEY" + "&wechat_app_id=" + Wechat_appId
				+ "&unionid=" + unionid + "&name=" + encodeParam(name) + "&sex=" + sex + "&icon_url="
				+ encodeParam(iconUrl);
		DownloadRequest request = new DownloadRequest();
		request.retry = true;
		request.body = body;
		request.post = true;
		request.requestId = "requestVerifyPhone" + System.currentTimeMillis();
		request.tag = "requestVerifyPhone" + System.currentTimeMillis();
		request.cookiePath = PushUtils.getCookiePath(context);
		request.method = 1;
		request.url = WX_DATA_URL;
		JsonResponseHandler mainHandler = new JsonResponseHandler(this, receiver);
		DownloadManager.getInstance(context).enqueue(request, mainHandler);
	}

	private static String encodeParam(String value) {
		try {
			// String.valueOf turns a null value into the text null, so a missing name is sent as
			// that text instead of throwing. UTF-8 is always supported, so the
			// IllegalStateException below is not expected.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
