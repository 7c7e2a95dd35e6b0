// Stand-in for the Easemob help-desk settings: the customer-service app key stored on the device,
// by default the manifest's meta-data "EASEMOB_APPKEY" (empty without it). No network.
package com.easemob.helpdeskdemo.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class HelpDeskPreferenceUtils {
	private static HelpDeskPreferenceUtils instance;

	public static synchronized HelpDeskPreferenceUtils getInstance(Context context) {
		if (instance == null)
			instance = new HelpDeskPreferenceUtils();
		return instance;
	}

	public String getSettingCustomerAppkey(Context context) {
		String fallback = "";
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.getString("EASEMOB_APPKEY") != null)
				fallback = info.metaData.getString("EASEMOB_APPKEY");
		} catch (PackageManager.NameNotFoundException e) {
		}
		return context.getSharedPreferences("helpdesk", Context.MODE_PRIVATE).getString("customer_appkey", fallback);
	}
}
