/*
 * Heartbeat loop run on WebTaskActivity's ticker thread. About once a second it broadcasts the
 * package name and the page's showUri until the thread is interrupted.
 */
package com.lf.mm.activity.content;

import android.content.Intent;

final class BroadcastTickTask implements Runnable {

    private WebTaskActivity activity;
    private String showUri;

    BroadcastTickTask(WebTaskActivity activity) {
        this.activity = activity;
        this.showUri = activity.getIntent().getStringExtra("showUri");
    }

    @Override
    public final void run() {
        while (!activity.ticker.isInterrupted()) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }

            Intent intent = new Intent(WebTaskActivity.BROADCAST_ACTIVITY);
            intent.putExtra(WebTaskActivity.TAG, activity.getPackageName());
            intent.putExtra(WebTaskActivity.ID, showUri);
            activity.getApplicationContext().sendBroadcast(intent);
        }
    }
}
