/*
 * Records analytics events for the result of a sign-in task. Event names come from string
 * resources looked up by name through ResourceUtil.
 */
package com.lf.mm.control.task.tool;

import android.content.Context;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.task.model.TaskItem;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

final class SignEventCallback implements IncomeCallback {
    private final Context context;
    private final TaskItem task;

    SignEventCallback(UMiPointsReceiver manager, Context context, TaskItem task) {
        this.context = context;
        this.task = task;
    }


    @Override
    public final void onSuccess(Object result) {
        // Success logs three events: the info event with a fixed "success" value, the platform
        // category, and the category joined to the title with "_". For example, category "a" and
        // title "b" give "a_b".
        MobclickAgent.onEvent(context, context.getString(ResourceUtil.getStringId(context, "platform_sign_info")), "success");
        MobclickAgent.onEvent(context, context.getString(ResourceUtil.getStringId(context, "platform_sign")), task.getPlatform().getCategory());
        MobclickAgent.onEvent(context, context.getString(ResourceUtil.getStringId(context, "sign_name")), task.getPlatform().getCategory() + "_" + task.getTitle());
    }

    @Override
    public final void onError(int result, String message) {
        // Failure reuses the info event with the category, "_fail_" and the message, for example
        // "a_fail_timeout". The integer code is not logged.
        MobclickAgent.onEvent(context, context.getString(ResourceUtil.getStringId(context, "platform_sign_info")), task.getPlatform().getCategory() + "_fail_" + message);
    }
}
