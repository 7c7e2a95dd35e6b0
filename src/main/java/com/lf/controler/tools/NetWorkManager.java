/*
 * Holds network state for the whole process. The single instance keeps the application context and
 * registers an inner receiver for connectivity and RSSI broadcasts when it is created. It answers
 * each query by asking the system ConnectivityManager or WifiManager at call time. The receiver
 * reads the package-visible listeners list and calls isWifiEnabled2 and isConnected back on this
 * manager.
 */
package com.lf.controler.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.LinkedList;
import java.util.List;

/**
 * 网络管理类
 */
public final class NetWorkManager {
	private Context context;
	private static NetWorkManager instance;
	/**
	 * Read by NetWorkManager$InnerReceiver when a broadcast arrives.
	 */
	List listeners;
	private BroadcastReceiver receiver;

	private NetWorkManager(Context ctxt) {
		// Keeping the application context ties the receiver registration to the process, not to
		// the caller's component.
		context = ctxt.getApplicationContext();
		listeners = new LinkedList();
		new LinkedList();
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		intentfilter.addAction("android.net.wifi.RSSI_CHANGED");
		receiver = new NetWorkManager$InnerReceiver(this);
		context.getApplicationContext().registerReceiver(receiver, intentfilter);
	}

	/**
	 * Creates one shared instance on the first call. Only that first caller's application context is kept.
	 */
	public static NetWorkManager getInstance(Context ctxt) {
		if(NetWorkManager.instance == null){
			NetWorkManager.instance = new NetWorkManager(ctxt);
		  return instance;
		}
		return instance;
	}
	
	/**
	 * 判断是否连接网络
	 * 
	 * 需要权限：android.permission.ACCESS_NETWORK_STATE
	 * @return
	 */
	public final boolean isConnected() {
				NetworkInfo localNetworkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
				// True for a network that is still connecting as well as one that is connected;
				// false when no network is active.
				return localNetworkInfo != null && localNetworkInfo.isConnectedOrConnecting();
	}

	/**
	 * 获取网络连接类型
	 * @return 0:无可用网络 ，1:移动网络 ，2:wifi ，-1:其他
	 */
	public final int getNetworkType() {
		int result = 0;
		NetworkInfo localNetworkInfo = ((ConnectivityManager) context
				.getSystemService("connectivity")).getActiveNetworkInfo();
		if (localNetworkInfo == null || !localNetworkInfo.isAvailable())
			result = 0;
		else {
			String typeName = localNetworkInfo.getTypeName();
			// Type names compare case-insensitively; e.g. "WIFI" gives 2 and a type such as
			// ethernet gives -1.
			if ("wifi".equalsIgnoreCase(typeName))
				result = 2;
			else if ("mobile".equalsIgnoreCase(typeName))
				result = 1;
			else
				result = -1;
		}
		return result;
	}
	
	/**
	 * 获取wifi信号强度
	 */
	public final int getWifiSignalLevel(){
		WifiManager localWiFiManager = (WifiManager)this.context.getSystemService("wifi");
		// Returns 0 when Wi-Fi is off and 1 when no access point is associated (null BSSID), else
		// a level from 0 to 3, so a 1 alone does not tell these cases apart.
		if(localWiFiManager.isWifiEnabled()){
			WifiInfo wifiInfo = localWiFiManager.getConnectionInfo();
		    if(wifiInfo.getBSSID()!=null){
		    	int i1 = wifiInfo.getRssi();
		    	int i2 = WifiManager.calculateSignalLevel(i1, 4);
		    	return i2;
		    }
		    return 1;
		}
		return 0;
	}

	/**
	 * 获取wifi信号等级，4级
	 * @return
	 */
	public final int getWifiRssiLevel() {
		WifiManager localWiFiManager = (WifiManager) this.context
				.getSystemService("wifi");
		// Same computation as getWifiSignalLevel.
		if (localWiFiManager.isWifiEnabled()) {
			WifiInfo wifiinfo = localWiFiManager.getConnectionInfo();
			if (wifiinfo.getBSSID() != null) {
				int i1 = wifiinfo.getRssi();
				int i2 = WifiManager.calculateSignalLevel(i1, 4);
				return i2;
			}
			return 1;
		}
		return 0;
	}

	public final boolean isWifiEnabled2() {
		return ((WifiManager) context.getSystemService("wifi"))
				.isWifiEnabled();
	}
}
