/*
 * Runs on package broadcasts. When a removed package was recorded by AdManager.onInstall, it
 * deletes that record and logs an uninstall event under the ad id that was stored.
 */
package com.fentalix.controler.tools.entry.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lf.tools.datacollect.DataCollector;
import com.fentalix.tool.ResourceUtil;

public class JustListenAdUninstall extends BroadcastReceiver {
	

	@Override
	public void onReceive(Context context, Intent intent) {
		// For package broadcasts this is "package:<name>", the same form as the keys that
		// AdManager.onInstall writes.
		String pckageName = intent.getDataString();
		String action = intent.getAction();
		SharedPreferences sp = context.getSharedPreferences("lf_myad_installation_log", Context.MODE_PRIVATE);
		if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
			String adId = sp.getString(pckageName, "");
			// An empty result means the package was not recorded. Removing the entry means each
			// recorded install is logged as uninstalled only once.
			if (!adId.equals("")) {
				sp.edit().remove(pckageName).commit();
				String statKey = context.getString(ResourceUtil
						.getStringId(context, "module_ggtj"));
				DataCollector.getInstance(context).logEvent(statKey, adId, "uninstall");
				DataCollector.getInstance(context);
				new StringBuilder(String.valueOf(adId))
						.append("_ggxiezai");
			}
		}
	}
	
}
