/*
 * Reports a task complete to the owner's listener when posted. The listener is read at run time,
 * not when the runnable was posted.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.task.model.TaskItem;

final class TaskSuccessRunnable implements Runnable {
    private final TaskItem task;

    private TaskCallbackAdapter callback;

    TaskSuccessRunnable(TaskCallbackAdapter taskCallbackAdapter,
                        TaskItem taskItem) {
        callback = taskCallbackAdapter;
        task = taskItem;
    }

    @Override
    public final void run() {
        ((InstallWatcher) callback.web).owner.listener.onComplete(task);
    }
}
