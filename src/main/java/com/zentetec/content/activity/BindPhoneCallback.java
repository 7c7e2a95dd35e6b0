/*
 * Handles the server's answer to a phone-binding request from BindPhoneActivity. Both paths do
 * their UI work only while activity.alive is set. An error reports a failure event, closes the
 * progress dialog and shows the server message. A success merges the returned user JSON into the
 * session, reports analytics, broadcasts a user-data refresh, submits the first item of the latest
 * task with BindRewardCallback, then closes the dialog and finishes the activity.
 */
package com.zentetec.content.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskItem;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 
 * 注册回调
 */
final class BindPhoneCallback implements IncomeCallback {

	/**
	 * Package-visible so BindRewardCallback can reach the activity's context through this
	 * callback.
	 */
	final BindPhoneActivity activity;

	BindPhoneCallback(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(int code, String msg) {
		Log.i("lf_test2", "bind err " + msg);
		// When the alive flag is false, nothing is reported and no dialog or toast is touched;
		// only the log line above runs.
		if (activity.alive) {
			PushUtils
					.reportEventOnce(
							activity.context,
							activity.getString(ResourceUtil.getStringId(
									activity.context, "new_user_use_process")),
							"register_register_fail");
			activity.progressDialog.dismiss();
			activity.tipHelper.show(activity.context, msg, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public final void onSuccess(Object object) {
		// The cast expects the success payload to be a JSONObject; any other type throws
		// ClassCastException before the alive check.
		JSONObject jsonObject = (JSONObject) object;
		Log.i("lf_test2", "bind success    " + jsonObject.toString());
		if (activity.alive) {
			// The session merge is also skipped when the activity is not alive, so a late success
			// leaves the stored user unchanged.
			SessionManager.getInstance(activity.context).mergeUser(
					jsonObject);
			// 注册成功后的上报
			PushUtils
					.reportEventOnce(
							activity.context,
							activity.getString(ResourceUtil.getStringId(
									activity.context, "register_process")),
							activity.getString(ResourceUtil.getStringId(
									activity.context, "register_success")));
			// 新用户相关统计上报
			PushUtils
					.reportEventOnce(
							activity.context,
							activity.getString(ResourceUtil.getStringId(
									activity.context, "new_user_use_process")),
							"register_register_success");
			//注册成功
			
			MobclickAgent.onEvent(activity.context, "bind_phone");

			activity.tipHelper.show(activity.context, "绑定成功",
					Toast.LENGTH_SHORT);
			activity.context.sendBroadcast(new Intent(
					"com.lf.linghua.user.data.refresh"));
			// Only the first TaskItem (index 0) is submitted, and BindRewardCallback marks that
			// same index finished, so the two must change together.
			TaskInfo task = TaskControlManager.getInstance(activity.context)
					.getLatestTask();
			if (task != null) {
				TaskControlManager.getInstance(activity.context).submitTask(
						(TaskItem) task.getTasks().get(0),
						new BindRewardCallback(this, task));
			}
			// The dialog is dismissed before finish so it does not stay attached to the finishing
			// window.
			activity.progressDialog.dismiss();
			activity.finish();
		}
	}
}
