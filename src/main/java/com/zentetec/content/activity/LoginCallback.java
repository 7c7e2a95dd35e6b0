/*
 * Completes a code login started by CommitClickListener. On error it closes the progress dialog
 * and shows the server message. On success it merges the returned user JSON into the session,
 * broadcasts a user-data refresh, initialises task sync, broadcasts user_login_over, then closes
 * the dialog and finishes the activity.
 */
package com.zentetec.content.activity;

import android.content.Intent;
import android.widget.Toast;

import com.lf.mm.control.TaskCallback;
import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.TaskSyncManager;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.friend.SessionManager;

import org.json.JSONObject;

/**
 * 登录回调
 */

final class LoginCallback implements IncomeCallback {

	private CommitClickListener commitListener;

	LoginCallback(CommitClickListener commitListener) {
		this.commitListener = commitListener;
	}
	@Override
	public final void onError(int code, String msg) {
		commitListener.activity.progressDialog.dismiss();
		commitListener.activity.tipHelper
				.show(commitListener.activity.context, msg, Toast.LENGTH_SHORT);
	}

	@Override
	public final void onSuccess(Object object) {
		// 保存用户信息
		JSONObject json = (JSONObject) object;
		// The session is merged before either broadcast, so receivers that read the session find
		// the logged-in user.
		SessionManager.getInstance(commitListener.activity.context)
				.mergeUser(json);
		commitListener.activity.context.sendBroadcast(new Intent(
				"com.lf.linghua.user.data.refresh"));
		// 初始化同步
		TaskSyncManager.getInstance(commitListener.activity.context).init();
		TaskControlManager bindControlManager = TaskControlManager
				.getInstance(commitListener.activity.context);
		bindControlManager.addListener((TaskCallback) null);
		// 登录成功 广播
		commitListener.activity.context.sendBroadcast(new Intent(
				"user_login_over"));
		// Finishing closes the whole bind screen, not just the dialog; the activity is reached
		// through the listener that created this callback.
		commitListener.activity.progressDialog.dismiss();
		commitListener.activity.finish();
	}

}
