/*
 * A thread that checks once a second whether packageName is among owner.getRunningPackages(). When
 * the package is no longer listed, it posts a WriteReviewRunnable to the main looper if the owner
 * has a listener, then ends. If the package stays listed until owner.timeoutMillis has passed
 * since start, it posts the task result through IncomeManager and ends.
 */
package com.lf.mm.control.task;

import android.os.Handler;
import android.os.Looper;

import com.lf.mm.control.money.IncomeManager;
import com.lf.mm.control.task.model.TaskItem;

class InstallWatcher extends Thread {
    MarketPraiseTask owner;
    private String packageName;
    Handler handler;
    private long startTime;

    public InstallWatcher(MarketPraiseTask owner, String packageName) {
        this.owner = owner;

        owner.context.getSystemService("activity");
        // The main-looper handler makes posted runnables run on the UI thread, not on this watcher
        // thread.
        handler = new Handler(Looper.getMainLooper());
        this.packageName = packageName;
    }

    /**
     * An empty hook that does nothing here; PraiseFallbackWatcher overrides it.
     */
    public void onInstalled() {

    }

    @Override
    public void run() {
        startTime = System.currentTimeMillis();

        // Poll once a second while the watched package keeps running
        while (true) {
            String paused;
            try {
                // An interrupt is only printed and the loop goes on, so interrupting does not stop
                // the watcher.
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            boolean ran = false;
            String[] runningPackages = owner.getRunningPackages();
            int length = runningPackages.length;

            for (int i = 0; i < length; ++i) {
                paused = runningPackages[i];
                if (paused.equals(this.packageName)) {
                    ran = true;
                    break;
                }
            }

            // Example with the 20000 ms timeout: the package gone at the 5 s check leads to the
            // review runnable; the package still listed at the 20 s check leads to the result
            // post.
            if (!ran) {
                if (owner.listener != null) {
                    handler.post(new WriteReviewRunnable(this));
                }

                return;
            }

            // The timeout is checked only after the package was found running in this pass.
            if (System.currentTimeMillis() - startTime >= owner.timeoutMillis) {
                TaskItem entry = owner.taskInfo;
                IncomeManager.getInstance(owner.context).postTaskResult(entry,
                        new TaskCallbackAdapter(this,entry));
                return;
            }
        }
    }
}
