/*
 * Handles a push-notification click by finding the entry whose id equals entry_id in the list
 * named by list_id, opening it through EntryManager and logging a notificationclick event under
 * the module_ts name.
 */
package com.velnemex.entrance.tools.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceUtil;
import com.lf.tools.datacollect.DataCollector;

import java.util.List;

/**
 * The click on a push notification ("com.lf.entrance.send.tell.goto", extras list_id and
 * entry_id): opens that entry of the list.
 */
public class PushClickReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String listId = intent.getStringExtra("list_id");
		String entryId = intent.getStringExtra("entry_id");
		// If either extra is missing there is nothing to look up, so the click is ignored.
		if (listId == null || entryId == null) {
			return;
		}
		EntryManager manager = EntryManager.getInstance(context);
		List entries = manager.getEntries(listId, -1);
		if (entries == null) {
			return;
		}
		for (Object object : entries) {
			Entry entry = (Entry) object;
			// Only the first matching entry is opened and logged, since the loop returns right
			// after.
			if (entryId.equals(entry.getId())) {
				manager.openEntry(context, entry);
				DataCollector.getInstance(context).onEvent(
						context.getString(ResourceUtil.getStringId(context, "module_ts")),
						"notificationclick");
				return;
			}
		}
	}
}
