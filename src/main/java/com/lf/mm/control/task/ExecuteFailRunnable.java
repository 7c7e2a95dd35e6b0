/*
 * Passes an income-submission error to the given listener on the thread that runs it, which is the
 * download's handler when ExecuteResultCallback posts it. A null listener makes it a no-op, and
 * the callback argument is not kept.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.task.model.TaskItem;

final class ExecuteFailRunnable implements Runnable {
    private final TaskItem model;
    private final TaskCallback listener;
    private final String message;

    ExecuteFailRunnable(ExecuteResultCallback callback, TaskCallback listener, TaskItem model, String message) {
        this.listener = listener;
        this.model = model;
        this.message = message;
    }

    @Override
    public final void run() {
        if (this.listener != null) {
            this.listener.onError(this.model, this.message);
        }

    }
}
