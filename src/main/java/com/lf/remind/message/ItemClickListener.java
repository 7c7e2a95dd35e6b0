/*
 * Click handler for a message item. It launches the app named by the stored ApplicationInfo's
 * package, then reports a click event tagged with the stored description through DataCollector.
 * The NoticeReceiver argument is not stored.
 */
package com.lf.remind.message;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;

import com.lf.mm.control.money.PushUtils;
import com.lf.tools.datacollect.DataCollector;

final class ItemClickListener implements View.OnClickListener {

	private final ApplicationInfo appInfo;
	private final Context context;
	private final String description;

	ItemClickListener(NoticeReceiver outerClass, ApplicationInfo appInfo,
			Context context, String description) {
		this.appInfo = appInfo;
		this.context = context;
		this.description = description;
	}

	@Override
	public final void onClick(View v) {
		PushUtils.startAppByPackage(appInfo.packageName, context);
		DataCollector.getInstance(context).reportEvent(description, "msg",
				"once_dj");
	}

}
