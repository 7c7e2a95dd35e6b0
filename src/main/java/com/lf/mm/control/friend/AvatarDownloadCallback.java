/*
 * Handles the server reply to the avatar upload started by UserManager.uploadAvatar. A successful
 * reply gives an icon URL and a remote path. The temporary PNG is renamed into avatarDir under
 * PushUtils.encodeName(iconUrl), and the user is updated. UserManager.modifyUserInfo then sends
 * the change, with AvatarUploadCallback2 relaying the final result. Errors go to the receiver
 * inline when sync is true, or through the AvatarDownload*Runnable classes on mainHandler
 * otherwise.
 */
package com.lf.mm.control.friend;

import com.lf.mm.control.callback.FriendIncome;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.friend.model.UserInfo;
import com.lf.mm.control.money.PushUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

final class AvatarDownloadCallback extends FriendIncome {

	/** 暂存文件 */
	private final File tempFile;

	/** 结束动作 */
	private final IncomeCallback callback;

	/** 用户 */
	private final UserInfo userInfo;

	/** 目录 */
	private final File avatarDir;

	private final boolean sync;

	/**
	 * Package-visible so AvatarUploadCallback2 can post through owner.owner.mainHandler.
	 */
	final UserManager owner;

	AvatarDownloadCallback(UserManager owner, File tempFile, boolean sync, IncomeCallback callback, File avatarDir, UserInfo userInfo) {
		this.owner = owner;
		this.tempFile = tempFile;
		this.sync = sync;
		this.callback = callback;
		this.avatarDir = avatarDir;
		this.userInfo = userInfo;
	}

	@Override
	public final void onError(int code, String message) {
		super.onError(code, message);
		// Removes the temporary PNG written by uploadAvatar, so a failed upload leaves no temp
		// file behind.
		tempFile.delete();

		if (sync) {
			if (callback != null) {
				callback.onError(code, message);
			}

			return;
		}

		owner.mainHandler.post(new AvatarDownloadFailureRunnable(this, callback, code, message));
	}

	@Override
	public final void onFriendIncome(JSONObject o) {
		super.onFriendIncome(o);

		try {
			// The reply must hold a data object with icon_url and path; if any of these is missing
			// a JSONException is thrown and the catch below reports code -5.
			JSONObject data = o.getJSONObject("data");
			String iconUrl = data.getString("icon_url");
			String remotePath = data.getString("path");
			String encode = PushUtils.encodeName(iconUrl);
			File file = new File(avatarDir, encode);
			tempFile.renameTo(file);

			/* 为当前用户设置新头像 */
			userInfo.setRemotePath(remotePath);
			userInfo.setIconUrl(iconUrl);
			userInfo.setLocalAvatarPath(file.getAbsolutePath());
			// 同步更新
			owner.modifyUserInfo(userInfo, new AvatarUploadCallback2(this,tempFile, file, sync, callback), sync);
		} catch (JSONException e) {
			if (sync) {
				if (callback != null) {
					callback.onError(-5, "更新头像失败");
				}
			} else {
				owner.mainHandler.post(new AvatarDownloadErrorRunnable(this, callback));
			}

			e.printStackTrace();
		} finally {
			// After a successful rename the temporary path no longer exists, so this delete only
			// removes a file when the rename did not happen or parsing failed.
			tempFile.delete();
		}
	}

}
