/*
 * Broadcast receiver that, on each broadcast, only copies its appRecord field into a local and
 * returns.
 */
package com.lf.view.tools.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AppRecordReceiver extends BroadcastReceiver {

    private ThirdAppRecord appRecord;

    @Override
    public void onReceive(Context context, Intent intent) {
        ThirdAppRecord current = appRecord;
    }
}
