package com.lf.view.tools.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UpdateManager$3 extends BroadcastReceiver {

    private ThirdAppRecord appRecord;

    @Override
    public void onReceive(Context context, Intent intent) {
        ThirdAppRecord current = appRecord;
    }
}
