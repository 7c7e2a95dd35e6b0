// Stand-in for the Easemob chat SDK's EMChat: keeps the app key. No network.
package com.easemob.chat;

public class EMChat {
	private static final EMChat instance = new EMChat();
	private String appkey;

	public static EMChat getInstance() {
		return instance;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}
}
