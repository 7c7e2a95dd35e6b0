/*
 * Refresh action for NewTaskListActivity that clears its message layout before asking it to load
 * tasks again.
 */
package com.lf.mm.activity.content;

import com.lf.mm.view.tools.Action;

final class TaskRefreshCallback implements Action {

    private NewTaskListActivity activity;

    TaskRefreshCallback(NewTaskListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void perform() {
        this.activity.messageLayout.removeAllViews();
        this.activity.loadTasks();
    }
}
