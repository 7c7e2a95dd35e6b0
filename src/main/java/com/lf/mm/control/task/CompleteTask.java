/*
 * Marks two task items finished and reports the second one to the listener, with
 * ExecuteResultCallback posting it to the download's handler after a successful income submission.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.task.model.TaskItem;

final class CompleteTask implements Runnable {
    private final TaskItem secondModel;
    private final TaskItem model;
    private final TaskCallback listener;

    /**
     * The callback argument is accepted but not stored.
     */
    CompleteTask(ExecuteResultCallback callback, TaskItem model, TaskItem secondModel, TaskCallback listener) {
        this.model = model;
        this.secondModel = secondModel;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Both flags are set before onComplete, so the listener already sees finished items.
        this.model.setFinished(true);
        this.secondModel.setFinished(true);
        if (this.listener != null) {
            this.listener.onComplete(this.secondModel);
        }

    }
}
