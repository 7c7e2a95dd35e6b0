// Stand-in for the Umeng social SDK's SHARE_MEDIA (share and sign-in platforms). No network.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, TENCENT, SMS
}
