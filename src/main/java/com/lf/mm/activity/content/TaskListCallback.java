/*
 * Updates NewTaskListActivity as its task list loads, and only while the activity is active. The
 * loading dialog is closed at load start, after a load and after a failure. The list is refreshed
 * on success, and a failure view is shown on error.
 */
package com.lf.mm.activity.content;

import android.util.Log;

import com.lf.mm.control.TaskCallback;

import java.util.List;

final class TaskListCallback implements TaskCallback {

    private NewTaskListActivity activity;

    TaskListCallback(NewTaskListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadStart() {
        if (this.activity.active) {
            this.activity.loadingDialog.dismiss();
        }
    }

    @Override
    public final void onLoaded(List list) {
        if (this.activity.active) {
            this.activity.refreshTaskList(list);
            this.activity.loadingDialog.dismiss();
        }
    }

    @Override
    public final void onLoadFailed() {
        if (this.activity.active) {
            Log.i("aaa", "----onFailonFailonFailonFail  ");
            this.activity.loadingDialog.dismiss();
            this.activity.showloadFail();
        }
    }
}
