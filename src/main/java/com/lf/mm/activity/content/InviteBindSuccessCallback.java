/*
 * Final step of the invite-binding flow, run when the reward submission started by
 * BindInviteCallback answers. It may run after that activity has finished, since
 * BindInviteCallback finishes it right after submitting.
 */
package com.lf.mm.activity.content;

import android.content.Context;
import android.content.Intent;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskItem;
import com.zentetec.content.activity.MainActivity;

/**
 * Result of the invite reward submission. Both outcomes open MainActivity when openMain is
 * true. Only success marks task item 1 finished and broadcasts the refresh.
 */
final class InviteBindSuccessCallback implements IncomeCallback {

    /**
     * Held only to read the activity's openMain flag when the answer arrives.
     */
    private BindInviteCallback callback;
    private final TaskInfo task;
    /**
     * Used to start MainActivity and send the broadcast; BindInviteCallback passes its
     * BindInvitationCodeActivity here.
     */
    private final Context context;

    InviteBindSuccessCallback(BindInviteCallback callback, TaskInfo task, Context context) {
        this.callback = callback;
        this.task = task;
        this.context = context;
    }

    @Override
    public final void onError(int code, String msg) {
        if (this.callback.activity.openMain) {
            Intent i = new Intent(this.context, MainActivity.class);
            this.context.startActivity(i);
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        // 任务完成,通知首页刷新任务状态
        ((TaskItem) this.task.getTasks().get(1)).setFinished(true);
        // The item is marked finished before the refresh broadcast goes out.
        Intent i = new Intent("com.lf.linghua.task.finished.refresh");
        this.context.sendBroadcast(i);

        if (this.callback.activity.openMain) {
            // 切换到主页
            Intent intent = new Intent(this.context, MainActivity.class);
            this.context.startActivity(intent);
        }
    }
}
