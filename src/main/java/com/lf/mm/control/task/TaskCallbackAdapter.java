/*
 * Adapts an income result for a watched install to the owner's task listener, posting error or
 * success runnables to the watcher's handler.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.task.model.TaskItem;

final class TaskCallbackAdapter implements IncomeCallback {
    final InstallWatcher web;

    private final TaskItem task;

    TaskCallbackAdapter(InstallWatcher installWatcher,
                        TaskItem taskItem) {
        this.web = installWatcher;
        this.task = taskItem;
    }

    @Override
    public final void onError(int error, String msg) {
        // The error path posts only if a listener is attached and never calls onInstalled.
        if (((InstallWatcher) this.web).owner.listener != null)
            this.web.handler.post(new TaskErrorRunnable(this, task, msg));
    }

    @Override
    public final void onSuccess(Object message) {
        // onInstalled is called before the listener check, so it runs on every success even when
        // no listener is attached.
        this.web.onInstalled();
        if (((InstallWatcher) this.web).owner.listener != null)
            this.web.handler.post(new TaskSuccessRunnable(this, task));
    }
}
