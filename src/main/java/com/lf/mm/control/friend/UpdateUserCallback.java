/*
 * Handles the server reply to the profile update sent by UserManager.modifyUserInfo. A success
 * saves the submitted UserInfo and reports true. Transport errors pass on their own code and
 * message, and rejected replies become code -9. With sync true the receiver is called on the
 * current thread; otherwise the work is posted to UserManager.mainHandler as an Update*Runnable,
 * which also moves the save onto the main thread.
 */
package com.lf.mm.control.friend;

import com.lf.mm.control.callback.FriendIncome;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.friend.model.UserInfo;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新用户信息的响应
 *
 */
final class UpdateUserCallback extends FriendIncome {

	/** 回调受体 */
	private final IncomeCallback callback;

	/** 需要更新的用户信息 */
	private final UserInfo userInfo;

	private final boolean sync;

	/**
	 * Package-visible so UpdateSuccessRunnable can reach saveUserInfo through it.
	 */
	final UserManager owner;

	UpdateUserCallback(UserManager owner, boolean sync, IncomeCallback callback, UserInfo userInfo) {
		this.owner = owner;
		this.sync = sync;
		this.callback = callback;
		this.userInfo = userInfo;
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
		
		owner.mainHandler.post(new UpdateFailureRunnable(this, callback, code, message));
	}

	@Override
	public final void onFriendIncome(JSONObject o) {
		super.onFriendIncome(o);
		
		if (sync) {
			// 保存数据
			try {
				// Exceptions here are only printed, so the receiver is told true even when the
				// file write failed.
				owner.saveUserInfo(userInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// 回调接收者
			if (callback != null) {
				callback.onSuccess(true);
			}
			
			return;
		}
		
		owner.mainHandler.post(new UpdateSuccessRunnable(this, userInfo, callback));
	}

	@Override
	public final boolean handleIncome(JSONObject response) {
		if (sync) {
			try {
				if (callback != null) {
					// The server's message field is used when present; otherwise the catch sends a
					// fixed update-failure text, and both branches return true.
					callback.onError(-9, response.getString("message"));
				}
			} catch (JSONException e) {
				if (callback != null) {
					callback.onError(-9, "更新用户信息失败");
				}
				
				e.printStackTrace();
			}
			
			return true;
		}
		
		owner.mainHandler.post(new UpdateErrorRunnable(this, callback, response));
		return true;
	}

}
