/*
 * Tells the web task's listener that income needs a period of browsing first, with the period
 * formatted from requiredDuration by TaskWeb.formatDuration.
 */
package com.lf.mm.control.task;

final class BrowseRequiredRunnable implements Runnable {
    private TaskWeb web;

    BrowseRequiredRunnable(TaskWeb taskWeb) {
        web = taskWeb;
    }

    @Override
    public final void run() {
        web.listener.onError(web.task,
                "需要浏览" + TaskWeb.formatDuration(web.requiredDuration) + "才能获取收益");
    }
}
