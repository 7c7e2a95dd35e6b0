/*
 * Opens the pushed entry through EntryManager and counts the tap as the msgpushclick event, under
 * the module name read from the module_ts string.
 */
package com.lf.remind.message;

import android.content.Context;
import android.view.View;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceUtil;
import com.lf.tools.datacollect.DataCollector;

/**
 * A tap on a pushed reminder opens its entry.
 */
final class PushMsgClickListener implements View.OnClickListener {

	private Context context;
	private Entry entry;

	PushMsgClickListener(PushMsgReceiver receiver, Context context, Entry entry) {
		this.context = context;
		this.entry = entry;
	}

	@Override
	public void onClick(View v) {
		// The stored context both opens the entry and resolves the module name, and DataCollector
		// adds one to that event's stored count.
		EntryManager.getInstance(context).openEntry(context, entry);
		DataCollector.getInstance(context).reportEvent(
				context.getString(ResourceUtil.getStringId(context, "module_ts")), "msgpushclick");
	}
}
