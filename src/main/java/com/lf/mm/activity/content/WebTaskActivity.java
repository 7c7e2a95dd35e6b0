/*
 * Web page screen that reports its visit by broadcast. While it is shown, a ticker thread sends an
 * activity broadcast each second. Leaving the screen sends a finished broadcast, stops the ticker
 * and closes the screen.
 */
package com.lf.mm.activity.content;

import android.content.Intent;
import android.os.Bundle;

import com.lf.view.tools.activity.WebActivity;

public class WebTaskActivity extends WebActivity {

    public static final String BROADCAST_ACTIVITY = "COM.LF.MM.CONTROL.TASK.TOOL_WEBTASKACTIVITY_BROADCAST_ACTIVITY";
    public static final String BROADCAST_FINISHED = "COM.LF.MM.CONTROL.TASK.TOOL_WEBTASKACTIVITY_BROADCAST_FINISHED";
    public static final String TAG = "tag";
    public static final String ID = "id";

    /**
     * Heartbeat thread, package-visible so BroadcastTickTask can poll its interrupt flag.
     */
    Thread ticker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 发起心跳
        ticker = new Thread(new BroadcastTickTask(this));
        ticker.start();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();

        String url = getIntent().getStringExtra("showUri");
        Intent intent = new Intent(BROADCAST_FINISHED);
        intent.putExtra(TAG, getPackageName());
        intent.putExtra(ID, url);
        getApplicationContext().sendBroadcast(intent);

        ticker.interrupt();
        // Calling finish on every pause means this screen is never resumed; a new visit needs a
        // new activity.
        finish();
    }
}
