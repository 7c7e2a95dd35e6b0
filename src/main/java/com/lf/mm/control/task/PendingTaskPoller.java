/*
 * Background thread that, every 10 seconds until interrupted, takes at most one package name from
 * TaskDianruWall.pkgReceiver's installedPackages, passes it with this poller to a
 * DelayedTaskStarter, then removes it from that collection.
 */
package com.lf.mm.control.task;

import java.util.Iterator;

final class PendingTaskPoller extends Thread {
    TaskDianruWall wall;

    PendingTaskPoller(TaskDianruWall taskDianruWall) {
        this.wall = taskDianruWall;
    }

    @Override
    public final void run() {
        String pkg;
        super.run();
        while (!this.isInterrupted()) {
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                // Sleep clears the interrupt flag when it throws, so it is set again here to let
                // the loop condition end; the rest of the current pass still runs once.
                this.interrupt();
                e.printStackTrace();
            }
            if (TaskDianruWall.pkgReceiver != null) {
                Iterator it = TaskDianruWall.pkgReceiver.installedPackages.iterator();
                if (it.hasNext() && (pkg = (String) it.next()) != null) {
                    new Thread(new DelayedTaskStarter(this, pkg)).run();
                    TaskDianruWall.pkgReceiver.installedPackages.remove(pkg);
                }
            }
        }
    }
}
