package com.fentalix.screensaver.view.saver.extend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lf.mm.control.money.PushUtils;

import java.util.List;

/**
 * Receiver bound to an UnlockService that opens UnlockActivity on the "screen_unlock" action, but
 * only when PushUtils returns a non-empty entry list for "1077".
 */
class UnlockServiceReceiver extends BroadcastReceiver {
	
	private UnlockService service;
	
	UnlockServiceReceiver(UnlockService service) {
		super();
		this.service = service;
	}
	
	@Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();    //获取当前的动作

        if(action.equals("screen_unlock")) {
        	
        	 List entries = PushUtils.queryEntries(service.getApplicationContext(), "1077");
        	 if (entries != null && entries != null && entries.size() > 0) {
        		 Intent it = new Intent(context, UnlockActivity.class);
                 // NEW_TASK is required because the activity is started from a service rather than
                 // an activity context.
                 it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                 service.startActivity(it);
        	 }
        }
    }
}
