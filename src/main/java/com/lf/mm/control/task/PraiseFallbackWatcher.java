/*
 * An InstallWatcher started by MarketPraiseTask when SDK_INT is 14 or lower, watching the market
 * package passed to the parent constructor. Its onInstalled reports one analytics event. The event
 * is chosen by the platform key in str1, and its value is the label of the app whose package is in
 * str2.
 */
package com.lf.mm.control.task;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.tool.ResourceUtil;

final class PraiseFallbackWatcher extends InstallWatcher {
	
	private String str2;
	private MarketPraiseTask tt;
	private String str1;
	
	PraiseFallbackWatcher(MarketPraiseTask war, String str, String str1,
			String str2) {
		super(war, str);
		this.tt = war;
		this.str1 = str1;
		this.str2 = str2;
	}

	@Override
	public final void onInstalled() {
		// The package name is the fallback value when the label lookup fails.
		String str = this.str2;
		try {
			ApplicationInfo info = this.tt.context.getPackageManager()
					.getApplicationInfo(this.str2,
							PackageManager.GET_META_DATA);
			str = this.tt.context.getPackageManager().getApplicationLabel(info)
					.toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// count holds a channel string chosen by platform key; for example "qq" selects
		// task_praise_channel_qq. An unknown key leaves null, and nothing is reported.
		String count = null;
		if ("360".equals(this.str1)) {
			count = this.tt.context.getResources().getString(
					ResourceUtil.getStringId(this.tt.context,
							"task_praise_channel_360"));
		} else if ("91".equals(this.str1)) {
			count = this.tt.context.getResources().getString(
					ResourceUtil.getStringId(this.tt.context,
							"task_praise_channel_91"));
		} else if ("baidu".equals(this.str1)) {
			count = this.tt.context.getResources().getString(
					ResourceUtil.getStringId(this.tt.context,
							"task_praise_channel_baidu"));
		} else if ("goapk".equals(this.str1)) {
			count = this.tt.context.getResources().getString(
					ResourceUtil.getStringId(this.tt.context,
							"task_praise_channel_goapk"));
		} else if ("hiapk".equals(this.str1)) {
			count = this.tt.context.getResources().getString(
					ResourceUtil.getStringId(this.tt.context,
							"task_praise_channel_hiapk"));
		} else if ("qq".equals(this.str1)) {
			count = this.tt.context.getResources().getString(
					ResourceUtil.getStringId(this.tt.context,
							"task_praise_channel_qq"));
		} else if ("wdj".equals(this.str1)) {
			count = this.tt.context.getResources().getString(
					ResourceUtil.getStringId(this.tt.context,
							"task_praise_channel_wdj"));
		}

		if (count != null) {
			// Reports the channel string as the event with the app label as its value.
			PushUtils.reportEventOnce(this.tt.context, count, str);
		}

	}
}
