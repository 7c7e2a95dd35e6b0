/*
 * Handles the server's answer to binding an invite code entered in BindInvitationCodeActivity. A
 * rejection clears the input and keeps the screen open for another try. An acceptance records
 * analytics events and stores the code on the session user. It then either submits the reward for
 * the latest task or opens the main screen, and finally closes the activity with a result code.
 */
package com.lf.mm.activity.content;

import android.content.Intent;
import android.util.Log;

import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskItem;
import com.zentetec.content.activity.MainActivity;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

final class BindInviteCallback implements IncomeCallback {

    /**
     * Package-visible so InviteBindSuccessCallback can read openMain when the reward request
     * answers.
     */
    final BindInvitationCodeActivity activity;
    private final String inviteCode;

    BindInviteCallback(BindInvitationCodeActivity activity, String inviteCode) {
        this.activity = activity;
        this.inviteCode = inviteCode;
    }

    @Override
    public final void onError(int code, String msg) {
        Log.i("uuu", "---邀请好友----" + msg);
        // Every error, whatever its code or message, is reported as an unknown invite code.
        this.activity.invitationInput.setText("");
        this.activity.toastHelper.show(this.activity, "该收徒码不存在", 0);
    }

    @Override
    public final void onSuccess(Object obj) {
        MobclickAgent.onEvent(
                activity,
                this.activity.getString(ResourceUtil.getStringId(this.activity,
                        "taketeacher_process")),
                this.activity.getString(ResourceUtil.getStringId(this.activity,
                        "taketeacher_success")));
        // 友盟统计
        MobclickAgent.onEvent(activity, "inviteCode_input_success");
        // 记录此邀请码
        SessionManager.getInstance(this.activity).getUser().setInviteCode(this.inviteCode);
        this.activity.toastHelper.show(this.activity, "填写成功", 0);

        // With a latest task, the reward is submitted for its item at index 1, so getTasks() must
        // hold at least two items. Without a task, MainActivity opens only when openMain
        // returns true.
        TaskInfo task = TaskControlManager.getInstance(activity).getLatestTask();

        // The second analytics event is sent only on the reward path.
        if (task != null) {
            MobclickAgent.onEvent(
                    activity,
                    this.activity.getString(ResourceUtil.getStringId(this.activity,
                            "taketeacher_process")),
                    this.activity.getString(ResourceUtil.getStringId(this.activity,
                            "taketeacher_add_income")));
            // 走任务奖励
            TaskControlManager.getInstance(activity).submitTask((TaskItem) task.getTasks().get(1),
                    new InviteBindSuccessCallback(this, task, activity));
        } else {
            if (this.activity.openMain) {
                // 切换到主页
                Intent i = new Intent(this.activity, MainActivity.class);
                this.activity.startActivity(i);
            }
        }

        // The result code is set and the activity finished at once in both branches, without
        // waiting for the reward submission, which reports through InviteBindSuccessCallback.
        this.activity.setResult(150416);
        this.activity.finish();
    }
}
