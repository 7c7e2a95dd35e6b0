/*
 * Handles the server reply to an invitation-code request from UserManager.addInvitationCode. A
 * success stores the code on the user and saves the user through UserManager.saveUserInfo. A
 * transport error or a rejected reply is reported as an error. When sync is true each outcome
 * reaches the receiver directly on the calling thread. Otherwise it is posted to
 * UserManager.mainHandler as one of the AddInvite*Runnable classes, and that handler runs on the
 * main looper.
 */
package com.lf.mm.control.friend;

import com.lf.mm.control.callback.FriendIncome;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.friend.model.UserInfo;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加邀请码的响应
 */
final class AddInviteCallback extends FriendIncome {

	/** 回调 */
	private final IncomeCallback callback;

	/** 用户信息 */
	private final UserInfo userInfo;

	/** 邀请码 */
	private final String inviteCode;

	/**
	 * True means the receiver is called inline; false means the result is posted to the main
	 * thread.
	 */
	private final boolean sync;

	private UserManager owner;

	AddInviteCallback(UserManager owner, boolean sync, IncomeCallback callback, UserInfo userInfo, String inviteCode) {
		this.owner = owner;
		this.sync = sync;
		this.callback = callback;
		this.userInfo = userInfo;
		this.inviteCode = inviteCode;
	}

	@Override
	public final void onError(int code, String message) {
		super.onError(code, message);

		if (sync) {
			if (callback != null) {
				callback.onError(code, message);
			}

			return;
		}

		owner.mainHandler.post(new AddInviteFailureRunnable(this, callback, code, message));
	}

	@Override
	public final void onFriendIncome(JSONObject o) {
		super.onFriendIncome(o);
		// The code is set before saving so that the saved JSON includes it. If saving throws, the
		// exception is only printed and no branch below reaches the receiver.
		userInfo.setInviteCode(inviteCode);

		// 保存数据
		try {
			owner.saveUserInfo(userInfo);

			if (sync) {
				if (callback != null) {
					callback.onSuccess(true);
				}

				return;
			}

			owner.mainHandler.post(new AddInviteSuccessRunnable(this, callback));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final boolean handleIncome(JSONObject response) {
		if (sync) {
			try {
				if (callback != null) {
					// A rejected reply is reported as code -9 with the reply's message field. A
					// reply without that field throws and gets the fixed text below instead.
					callback.onError(-9, response.getString("message"));
				}
			} catch (JSONException e) {
				if (callback != null) {
					callback.onError(-9, "添加邀请码失败");
				}

				e.printStackTrace();
			}

			// Both branches return true once the rejection has been handed to the receiver or
			// posted.
			return true;
		}

		owner.mainHandler.post(new AddInviteErrorRunnable(this, callback, response));
		return true;
	}

}
