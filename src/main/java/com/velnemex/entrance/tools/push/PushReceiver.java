/*
 * Handles the entry-load and connectivity broadcasts that PushNotificationManager registers for
 * and feeds them back into it. A load of list "1026" stores the entries and, if there are any,
 * enables and attempts a push, while any connectivity change attempts a push at once.
 */
package com.velnemex.entrance.tools.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lf.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.tool.ResourceUtil;

class PushReceiver extends BroadcastReceiver {
       private PushNotificationManager manager;
       PushReceiver(PushNotificationManager manager) {
              this.manager = manager;
       }
       
       @Override
       public void onReceive(Context context, Intent intent) {
              if (intent.getAction().equals(EntryManager.ACTION_ENTRIES_LOADED)) {
                     // Loads for other lists arrive with the same action and are ignored here.
                     if (intent.getStringExtra("uri").equals("1026")) {
                            EntryManager manager2 = EntryManager.getInstance(manager.context);
                            manager.entries = manager2.getEntries("1026", -1);
                            
                            // An empty or missing list turns canPush off, so
                            // ManagerListener.onUpdate stops calling pushNotification until a
                            // later load finds entries.
                            if(manager.entries == null || manager.entries.size() <= 0) {
                                   manager.canPush = false;
                            } else {
                                   manager.canPush = true;
                                   PushNotificationManager.pushNotification(manager);
                                   DataCollector.getInstance(context).onEvent(context.getResources().getString(ResourceUtil.getStringId(context, "module_ts")), "notificationdataLoaded");
                            }
                            
                     }
              } else if (intent.getAction().equals(
                           ConnectivityManager.CONNECTIVITY_ACTION)) {

                     // Connectivity changes bypass canPush, so only pushNotification's own network
                     // and entry checks decide whether anything is shown.
                     PushNotificationManager.pushNotification(manager);
                     
              } 
       }
       
}
