/*
 * On success, starts a round of provider loading by posting a ScheduleRunnable to the manager's
 * handler, then queues an MSG_TIMEOUT message 16 seconds (16000 ms) later. Errors are ignored.
 */
package com.lf.mm.control.task.tool;

import android.content.Context;

import com.lf.mm.control.callback.IncomeCallback;

import java.util.concurrent.TimeUnit;

final class ScheduleCallback implements IncomeCallback {

    /**
     * Reached by ScheduleRunnable and ResultCallback through their owner chain to get the handler,
     * loaders and counters.
     */
    final TaskPlatformManager manager;
    private final Context context;

    ScheduleCallback(TaskPlatformManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void onSuccess(Object result) {
        manager.handler.post(new ScheduleRunnable(this, context));
//         通知超时
        manager.handler.sendEmptyMessageDelayed(TaskPlatformManager.MSG_TIMEOUT, TimeUnit.SECONDS.toMillis(16));
    }

    @Override
    public final void onError(int result, String message) {

    }
}
