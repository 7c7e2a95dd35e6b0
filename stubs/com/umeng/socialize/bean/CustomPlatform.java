// Stand-in for the Umeng social SDK's CustomPlatform: an extra entry of the share panel whose
// click the app handles itself. No network.
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.listener.SocializeListeners;

public class CustomPlatform {
	public final String keyword;
	public final String showWord;
	public final int icon;
	public SocializeListeners.OnSnsPlatformClickListener mClickListener;

	public CustomPlatform(String keyword, String showWord, int icon) {
		this.keyword = keyword;
		this.showWord = showWord;
		this.icon = icon;
	}
}
