/*
 * Finishes an asynchronous profile update on the main thread: it saves the user through the owning
 * UpdateUserCallback's UserManager, then reports true to the receiver.
 */
package com.lf.mm.control.friend;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.friend.model.UserInfo;

import java.io.IOException;

import org.json.JSONException;

final class UpdateSuccessRunnable implements Runnable {

	private final IncomeCallback callback;
	
	private final UserInfo userInfo;
	
	private UpdateUserCallback owner;
	
	UpdateSuccessRunnable(UpdateUserCallback owner, UserInfo userInfo, IncomeCallback receiver) {
		this.owner = owner;
		this.userInfo = userInfo;
		this.callback = receiver;
	}
	
	@Override
	public final void run() {
		// 保存数据
		try {
			// A save failure is only printed, so the receiver below still gets true.
			owner.owner.saveUserInfo(userInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// 回调接收者
		if (callback != null) {
			callback.onSuccess(true);
		}
	}

}
