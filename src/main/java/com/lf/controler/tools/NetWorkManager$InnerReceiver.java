/*
 * Receives the connectivity-change and Wi-Fi RSSI-change broadcasts that NetWorkManager registers
 * it for, reading state through that manager and walking its listeners list in each case.
 */
package com.lf.controler.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.Iterator;

/**
 *
 *   @see NetWorkManager
 */
class NetWorkManager$InnerReceiver extends BroadcastReceiver {
	private NetWorkManager manager;

	NetWorkManager$InnerReceiver(NetWorkManager networkmanager) {
		manager = networkmanager;
	}

	public void onReceive(Context context, Intent intent) {
		String s = intent.getAction();
		Object listener;
		// On a connectivity change, the Wi-Fi enabled state picks the branch; connectivity also
		// counts a network that is still connecting.
		if ("android.net.conn.CONNECTIVITY_CHANGE".equals(s)) {
			if (manager.isWifiEnabled2()) {
				boolean flag = manager.isConnected();
				Iterator iterator1 = manager.listeners.iterator();
				while (iterator1.hasNext()) {
					listener = iterator1.next();
				}
			} else {
				Iterator iterator = manager.listeners.iterator();
				while (iterator.hasNext()) {
					listener = iterator.next();
				}
			}

		} else if ("android.net.wifi.RSSI_CHANGED".equals(s)) {
			WifiManager wifimanager = (WifiManager) context.getSystemService("wifi");
			try {
				WifiInfo wifiinfo = wifimanager.getConnectionInfo();
				if (wifiinfo.getBSSID() != null) {
					int i = wifiinfo.getRssi();
					// Maps the RSSI to a level from 0 to 3.
					int j = WifiManager.calculateSignalLevel(i, 4);
				}
			}catch(Exception e){
				e.printStackTrace();
			} finally{
				Iterator iterator3 = manager.listeners.iterator();
				while (iterator3.hasNext()) {
					listener = iterator3.next();
				}	
			}
		}
	}
}
