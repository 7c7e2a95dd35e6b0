/*
 * Turns each app notice broadcast into a row of the owner RemindToolView, read from the intent's
 * ApplicationInfo extra value and its description text; it works directly on the owner's
 * itemViews, itemLayout and messageCount.
 */
package com.lf.remind.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lf.tools.datacollect.DataCollector;
import com.fentalix.tool.ResourceUtil;

class NoticeReceiver extends BroadcastReceiver {

	NoticeReceiver(RemindToolView remindToolView) {
		super();
		owner = remindToolView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("screen_saver_software_notice")) {
			String moduleName = context.getString(ResourceUtil.getStringId(context,
					"module_message"));
			ApplicationInfo info = (ApplicationInfo) intent
					.getParcelableExtra("value");
			String packageName = info.packageName;
			String showText = intent.getStringExtra("description");
			final Drawable imgDrawable = info.loadIcon(context
					.getPackageManager());
			// A repeat notice from a package already listed only updates that row, so messageCount
			// and onMessageAdded stay as they are.
			if (owner.itemViews.containsKey(info.packageName)) {
				((MessageItemView) owner.itemViews.get(info.packageName)).addMessage();
			} else {
				MessageItemView view1 = new MessageItemView(
						context, imgDrawable, showText);
				view1.getView().setOnClickListener(
						new ItemClickListener(this, info, context, moduleName));
				owner.itemViews.put(packageName, view1);
				// Size reaches 3 on the third package: the two rows shown so far, the owner's
				// children 0 and 1, move into a new scroll container, which replaces them and
				// becomes itemLayout for this and later rows.
				if (owner.itemViews.size() == 3) {
					ScrollContainer scrollContainer = new ScrollContainer(context);
					owner.itemLayout = scrollContainer.getLayout();
					View itemView = owner.getChildAt(0);
					View itemView1 = owner.getChildAt(1);
					owner.removeAllViews();
					owner.addView(scrollContainer.getView());
					if (itemView != null) {
						owner.itemLayout.addView(itemView);
					}
					if (itemView1 != null) {
						owner.itemLayout.addView(itemView1);
					}
				}
				owner.itemLayout.addView(view1.getView());
				owner.onMessageAdded(++owner.messageCount);
			}
			// Counted for every notice, whether it added a row or repeated one.
			DataCollector.getInstance(context).reportEvent(moduleName,
					"msg", "once_show");
		}
	}

	private RemindToolView owner;

}
