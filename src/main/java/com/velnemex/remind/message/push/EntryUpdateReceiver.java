/*
 * Refreshes RemindPushManager's entries when the entry manager reports an update for uri "1029".
 * It sets the manager's enabled flag, which pushIfNeeded checks before pushing, to whether any
 * entries came back.
 */
package com.velnemex.remind.message.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lf.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.tool.ResourceUtil;

/**
 *
 *   @see RemindPushManager
 */
class EntryUpdateReceiver extends BroadcastReceiver {
    private RemindPushManager remindPush;

    EntryUpdateReceiver(RemindPushManager remindPush) {
        this.remindPush = remindPush;
    }

    public void onReceive(Context context, Intent intent) {
        // Other actions and other uris are ignored.
        if (intent.getAction().equals(EntryManager.ACTION_ENTRY_UPDATE) && intent.getStringExtra("uri").equals("1029")) {
            remindPush.entries = com.fentalix.controler.tools.entry.EntryManager.getInstance(context).getEntries("1029", -1);
            if (remindPush.entries != null && remindPush.entries.size() > 0) {
                DataCollector collector = DataCollector.getInstance(context);
                String remindtools = context.getResources().getString(ResourceUtil.getStringId(context, "module_ts"));
                // Records a "msgneedpush" event under the module name read from the "module_ts"
                // string resource.
                collector.recordEvent(remindtools, "msgneedpush");
                remindPush.enabled = true;
            } else {
                remindPush.enabled = false;
            }
        }
    }
}
