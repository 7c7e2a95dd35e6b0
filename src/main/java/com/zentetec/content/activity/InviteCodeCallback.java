/*
 * Handles the result of submitting an invitation code from BindInvitationCodeActivity. A failure
 * clears the input and shows the same not-found tip for every error. A success reports analytics,
 * stores the code on the session user, submits the second item of the latest task through
 * TaskRewardCallback, sets result 150416 for the caller and finishes the activity.
 */
package com.zentetec.content.activity;

import android.util.Log;
import android.widget.Toast;

import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskItem;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * 输入收徒码回调
 */
final class InviteCodeCallback implements IncomeCallback {

	private BindInvitationCodeActivity activity;
	private final String inviteCode;

	InviteCodeCallback(BindInvitationCodeActivity activity, String inviteCode) {
		this.activity = activity;
		this.inviteCode = inviteCode;
	}

	@Override
	public final void onError(int code, String msg) {
		Log.i("uuu", "---邀请好友----" + msg);
		// The server message is only logged; the user always sees the same tip whatever code or
		// msg arrive.
		activity.invitationCodeEdit.setText("");
		activity.tipHelper.show(activity, "该收徒码不存在", Toast.LENGTH_SHORT);
	}

	@Override
	public final void onSuccess(Object object) {
		MobclickAgent.onEvent(
				activity,
				activity.getString(ResourceUtil.getStringId(activity,
						"taketeacher_process")),
				activity.getString(ResourceUtil.getStringId(activity,
						"taketeacher_success")));
		MobclickAgent.onEvent(activity, "inviteCode_input_success");
		Log.i("ccc", "bing code  click");
		// Sets the code directly on the in-memory session user instead of merging server JSON as
		// the bind and login paths do.
		SessionManager.getInstance(activity).getUser().setInviteCode(inviteCode);
		activity.tipHelper.show(activity, "填写成功", Toast.LENGTH_SHORT);
		TaskInfo task = TaskControlManager.getInstance(activity)
				.getLatestTask();
		if (task != null) {

			MobclickAgent.onEvent(
					activity,
					activity.getString(ResourceUtil.getStringId(activity,
							"taketeacher_process")),
					activity.getString(ResourceUtil.getStringId(activity,
							"taketeacher_add_income")));
			// Index 1 is submitted here and TaskRewardCallback marks the same index finished, so
			// both must change together; a task with fewer than two items throws
			// IndexOutOfBoundsException.
			TaskControlManager.getInstance(activity).submitTask(
					(TaskItem) task.getTasks().get(1),
					new TaskRewardCallback(this, task, activity));
		}
		// The result is set and the activity finished whether or not a task was submitted, without
		// waiting for the reward callback.
		activity.setResult(150416);
		activity.finish();

	}
}
