/*
 * Runs on the manager's handler and calls execute on each loader in manager.loaders whose
 * isAvailable returns true. It increments manager.loaderCount once per started loader, before that
 * loader's execute call.
 */
package com.lf.mm.control.task.tool;

import android.content.Context;

import java.util.Iterator;

final class ScheduleRunnable implements Runnable {
    ScheduleCallback owner;
    private final Context context;
	ScheduleRunnable(ScheduleCallback owner, Context context) {
        this.owner = owner;
        this.context = context;
	}
    @Override
    public final void run() {
        Iterator iterator = owner.manager.loaders.iterator();
        while (iterator.hasNext()) {
            TaskProvider loader = (TaskProvider) iterator.next();
            if (loader.isAvailable()) {
                owner.manager.loaderCount++;
                loader.execute(context, new ResultCallback(this, loader));
            }
        }
    }
}
