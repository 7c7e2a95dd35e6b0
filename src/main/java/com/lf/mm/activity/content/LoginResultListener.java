/*
 * Handles the server's reply to a third-party login started from QQWXLoginActivity. On error it
 * closes the wait dialog, finishes the activity and toasts the message. On success it first checks
 * whether the returned user differs from the session user, then merges the reply into the session
 * and broadcasts two refresh intents. If the user changed it resyncs tasks, and it routes by the
 * activity's "jump" extra before finishing. It expects activity.loadingDialog to exist before
 * either callback, which LoginStarter ensures.
 */
package com.lf.mm.activity.content;

import android.content.Intent;
import android.widget.Toast;

import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.TaskSyncManager;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.friend.SessionManager;
import com.zentetec.content.activity.BindPhoneActivity;
import com.zentetec.content.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社交网络登陆结果处理器
 */
final class LoginResultListener implements IncomeCallback {
	private QQWXLoginActivity activity;
	LoginResultListener(QQWXLoginActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onError(int what, String err) {
		activity.loadingDialog.dismiss();
		activity.finish();
		Toast.makeText(activity, err, Toast.LENGTH_SHORT).show();
	}
	@Override
	public final void onSuccess(Object obj) {
		boolean changeUser;
		
		JSONObject json = (JSONObject) obj;
		activity.loadingDialog.dismiss();
		try {
			// This comparison must run before mergeUser below, which replaces the session user; if
			// "user_id" is missing, the JSONException path treats the login as the same user and
			// skips the resync.
			changeUser = !(json.getString("user_id").equals(SessionManager.getInstance(activity).getUser().getUserId()));
		} catch (JSONException e) {
			changeUser = false; 
			e.printStackTrace();
		}
		SessionManager.getInstance(activity).mergeUser(json);
		activity.sendBroadcast(new Intent("user_login_over"));
		activity.sendBroadcast(new Intent("com.lf.linghua.user.data.refresh"));
		/* 
		如果通过第三方登录前后前用户不同，那么就可认为是更换用户了
		否则可认为不是更换用户，即使登录前用户已更换2次或更多。
		 */
		if(changeUser) {
			TaskSyncManager.getInstance(activity).sync();
			TaskControlManager.getInstance(activity).addListener(null);
		}
		// A null or empty tag, or any value other than the three checked, leads straight to
		// finish() with no new screen.
		String tag = activity.getIntent().getStringExtra("jump");
		if(null != tag && !tag.equals("")) {
			// "BindPhoneActivity" opens the bind screen only when the merged user has no phone,
			// while "register" always opens it with the hot-tip flag.
			if(tag.equals("BindPhoneActivity")) {
				String phoneNo = SessionManager.getInstance(activity).getUser().getPhone();
				if(null == phoneNo || phoneNo.equals(""))  {
					Intent intent = new Intent(activity, BindPhoneActivity.class);
					activity.startActivity(intent);
				}
			} else if(tag.equals("MainActivity")) {
				Intent intent = new Intent(activity, MainActivity.class);
				activity.startActivity(intent);
			} else if(tag.equals("register")) {
				Intent intent = new Intent(activity, BindPhoneActivity.class);
				intent.putExtra("show_sign_hot_tip", true);
				activity.startActivity(intent); 
			}
		}
		// Runs on every path, after any startActivity, so the login screen never stays on the back
		// stack.
		activity.finish();
	}
}
