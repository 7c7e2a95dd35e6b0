/*
 * Connects the dispatcher's listener callbacks to the push manager: an update attempts a push only
 * while canPush is set, and a reload asks EntryManager to load list "1026" again.
 */
package com.velnemex.entrance.tools.push;

import com.fentalix.controler.tools.entry.EntryManager;

final class ManagerListener implements PushListener {

    private PushNotificationManager manager;

    ManagerListener(PushNotificationManager manager) {
           this.manager = manager;
    }

    @Override
    public void onUpdate() {
           if (manager.canPush) {
        	   PushNotificationManager.pushNotification(manager);
           }
    }

    @Override
    public void onReload() {
           EntryManager manager2 = EntryManager.getInstance(manager.context);
           manager2.loadEntries("1026");
    }

}
