/*
 * Calls onError with code -9 and a message made of fixed text followed by the task's title.
 * Nothing happens when the callback is null, but taskInfo must not be null.
 */
package com.lf.mm.control.money;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.task.model.TaskItem;

final class NotifyInstallRequired implements Runnable {
    private final IncomeCallback callback;
    private final TaskItem taskInfo;

    NotifyInstallRequired(IncomeImpl incomeimpl1, IncomeCallback incomecallback,
                          TaskItem taskInfo) {
        this.callback = incomecallback;
        this.taskInfo = taskInfo;
    }

    @Override
    public final void run() {
        if (this.callback != null) {
            this.callback.onError(-9, "请先安装" + this.taskInfo.getTitle());
        }
    }
}
