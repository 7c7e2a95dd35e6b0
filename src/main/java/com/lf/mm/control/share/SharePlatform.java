package com.lf.mm.control.share;

/**
 * 分享平台 (WEIXIN_FRIEND 为微信朋友圈).
 */
public enum SharePlatform {
	WEIXIN, WEIXIN_FRIEND, QQ, QQ_ZONE, SINA, TENCENT, SMS
}
