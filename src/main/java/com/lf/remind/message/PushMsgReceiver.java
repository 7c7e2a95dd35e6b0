/*
 * Adds a row to a RemindSpecialToolView for each push broadcast, taking the entry from
 * RemindPushManager's static lastPushedEntry rather than from the intent.
 */
package com.lf.remind.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.velnemex.remind.message.push.RemindPushManager;
import com.lf.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceUtil;

class PushMsgReceiver extends BroadcastReceiver {

	PushMsgReceiver(RemindSpecialToolView remindSpecialToolView) {
		super();
		owner = remindSpecialToolView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.lf.remind.push.msg")) {
			Entry entry = RemindPushManager.lastPushedEntry;
			if (entry == null)
				return;
			// Clearing the static slot means a second broadcast for the same push finds null and
			// adds no row.
			RemindPushManager.lastPushedEntry = null;
			String text = entry.getText();
			BitmapDrawable drawable = new BitmapDrawable(
					entry.getRealImage(context));
			MessageItemView view = new MessageItemView(context, drawable, text);
			view.getView().setOnClickListener(
					new PushMsgClickListener(this, context, entry));
			// Rows are keyed by entry id, so an id already present replaces the map value without
			// growing it, yet a new row view is still added below.
			owner.itemViews.put(entry.getId(), view);
			// The third row moves the two rows already shown into a scroll container, which
			// becomes itemLayout for the rest.
			if (owner.itemViews.size() == 3) {
				ScrollContainer scrollContainer = new ScrollContainer(context);
				owner.itemLayout = scrollContainer.getLayout();
				View itemView = owner.getChildAt(0);
				View itemView1 = owner.getChildAt(1);
				owner.removeAllViews();
				owner.addView(scrollContainer.getView());
				owner.itemLayout.addView(itemView);
				owner.itemLayout.addView(itemView1);
			}
			owner.itemLayout.addView(view.getView());
			DataCollector
					.getInstance(context)
					.reportEvent(
							context.getResources().getString(
									ResourceUtil.getStringId(context, "module_ts")),
							"msgpushshow");
			owner.onMessageAdded(++owner.messageCount);
		}
	}

	RemindSpecialToolView owner;

}
