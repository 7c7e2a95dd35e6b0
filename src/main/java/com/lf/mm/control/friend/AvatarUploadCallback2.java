/*
 * Relays the result of the profile update that follows an avatar upload back to the original
 * receiver. AvatarDownloadCallback creates it and passes it to UserManager.modifyUserInfo.
 * Asynchronous results reach the main thread through that owner's UserManager, as
 * owner.owner.mainHandler.
 */
package com.lf.mm.control.friend;

import com.lf.mm.control.callback.IncomeCallback;

import java.io.File;

/**
 * 上传头像后更新用户信息的响应器
 *
 */
final class AvatarUploadCallback2 implements IncomeCallback {

	/** 暂存文件 */
	private final File tempFile;

	/** 本地头像文件 */
	private final File file;

	/** 回调 */
	private final IncomeCallback callback;

	private final boolean sync;

	/** 拥有者 */
	private AvatarDownloadCallback owner;

	AvatarUploadCallback2(AvatarDownloadCallback owner, File tempFile, File file, boolean sync, IncomeCallback callback) {
		this.owner = owner;
		this.tempFile = tempFile;
		this.file = file;
		this.sync = sync;
		this.callback = callback;
	}

	@Override
	public final void onError(int code, String message) {
		// Both the temporary file and the already renamed avatar file are removed when the profile
		// update fails.
		tempFile.delete();
		file.delete();
		if (sync) {
			if (callback != null) {
				callback.onError(code, message);
			}

			return;
		}

		owner.owner.mainHandler.post(new AvatarUploadFailureRunnable(this, callback, code, message));
	}

	@Override
	public final void onSuccess(Object t) {
		// The result is cast to Boolean; UpdateUserCallback always passes true.
		Boolean isSuccess = (Boolean) t;

		if (sync) {
			if (callback != null) {
				callback.onSuccess(isSuccess);
			}

			return;
		}

		owner.owner.mainHandler.post(new AvatarUploadSuccessRunnable(this, callback, isSuccess));
	}

}
