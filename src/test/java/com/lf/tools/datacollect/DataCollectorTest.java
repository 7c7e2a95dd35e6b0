/*
 * Checks that uninstall and usage events end up as counters in the "lf_datacollect" preferences.
 * The uninstall test seeds the note that links an installed package to an ad and sends the removal
 * intent through the manifest's receiver. The usage test reports events through DataCollector.
 * Both read the counters back through events(), so an assertion sees exactly what the code under
 * test wrote.
 */
package com.lf.tools.datacollect;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.fentalix.controler.tools.entry.ads.JustListenAdUninstall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataCollectorTest {

	/**
	 * Opens the same private preference file the collector writes. Reading with getInt and a
	 * default of 0 makes an absent counter read as zero, not fail.
	 */
	private SharedPreferences events() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("lf_datacollect", Context.MODE_PRIVATE);
	}

	@Test
	public void theUninstallOfAnAdvertisedAppIsRecordedOnce() {
		Application app = RuntimeEnvironment.getApplication();
		// AdManager notes the ad behind each app it installed
		app.getSharedPreferences("lf_myad_installation_log", 0).edit()
				.putString("package:com.example.game", "77").commit();
		Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game"));
		// the manifest's receiver, as the system calls it
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(removed, 0);
		// Before the receiver is called directly, this confirms the manifest routes
		// ACTION_PACKAGE_REMOVED to it. get(0) throws if no receiver is declared.
		assertEquals(JustListenAdUninstall.class.getName(), receivers.get(0).activityInfo.name);
		new JustListenAdUninstall().onReceive(app, removed);
		// The counter key is "ggtj_" plus the ad id plus "_uninstall", so ad 77 gives
		// "ggtj_77_uninstall".
		assertEquals(1, events().getInt("ggtj_77_uninstall", 0));

		// the note is gone, so a second removal is not counted again
		new JustListenAdUninstall().onReceive(app, removed);
		// A second removal of the same package still reads 1, so the receiver neither re-reads a
		// note nor counts twice.
		assertEquals(1, events().getInt("ggtj_77_uninstall", 0));
	}

	@Test
	public void countsEachUsageEventUnderItsModuleIdAndName() {
		Application app = RuntimeEnvironment.getApplication();
		// as the remind views and the push code report them
		DataCollector.getInstance(app).reportEvent("tools", "msg", "once_show");
		DataCollector.getInstance(app).reportEvent("tools", "msg", "once_show");
		DataCollector.getInstance(app).reportEvent("tools", "msg", "once_dj");
		DataCollector.getInstance(app).recordEvent("tools", "msgpushsuccess");

		// Parts are joined with underscores: "tools", "msg", "once_show" gives
		// "tools_msg_once_show". The two reports of that name add up to 2.
		assertEquals(2, events().getInt("tools_msg_once_show", 0));
		assertEquals(1, events().getInt("tools_msg_once_dj", 0));
		// recordEvent with two parts gives the key "tools_msgpushsuccess".
		assertEquals(1, events().getInt("tools_msgpushsuccess", 0));
		// Three keys for four calls shows that each distinct event owns one key and nothing else
		// is written.
		assertEquals(3, events().getAll().size());
	}
}
