/*
 * Income callback that, on success, records an analytics event named by the "platform_exp" string
 * resource, with the task platform's category as its value. Errors are ignored.
 */
package com.lf.mm.control.task.tool;

import android.content.Context;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.task.model.TaskItem;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

final class ExpEventCallback implements IncomeCallback {
    private final Context context;
    private final TaskItem task;

    /**
     * The receiver argument is not stored; only the context and task are kept for the success
     * event.
     */
    ExpEventCallback(UMiPointsReceiver manager, Context context, TaskItem task) {
        this.context = context;
        this.task = task;
    }


    @Override
    public final void onSuccess(Object result) {
        MobclickAgent.onEvent(context, context.getString(ResourceUtil.getStringId(context, "platform_exp")), task.getPlatform().getCategory());
    }

    @Override
    public final void onError(int result, String message) {

    }
}
