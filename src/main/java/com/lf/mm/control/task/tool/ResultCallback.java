/*
 * Reports one TaskProvider's execute result to the TaskPlatformManager's handler as an MSG_LOAD
 * message, but only while the manager's ready flag is set.
 */
package com.lf.mm.control.task.tool;

import android.os.Message;

import com.lf.mm.control.callback.IncomeCallback;

final class ResultCallback implements IncomeCallback {
    private final TaskProvider task;
    private ScheduleRunnable parent;

    ResultCallback(ScheduleRunnable parent, TaskProvider task) {
        this.parent = parent;
        this.task = task;
    }

    @Override
    public final void onSuccess(Object result) {
        if (parent.owner.manager.ready) {
            Message message = parent.owner.manager.handler.obtainMessage(
                    TaskPlatformManager.MSG_LOAD, task);
            // On success, arg1 is 200 and obj is the provider, the same object already given to
            // obtainMessage.
            message.arg1 = 200;
            message.obj = task;
            parent.owner.manager.handler.sendMessage(message);
        }
    }

    @Override
    public final void onError(int result, String message) {
        if (parent.owner.manager.ready) {
            // On failure, obj is Boolean false and arg1 is left unset.
            parent.owner.manager.handler.sendMessage(parent.owner.manager.handler.obtainMessage(
                    TaskPlatformManager.MSG_LOAD, false));
        }
    }
}
