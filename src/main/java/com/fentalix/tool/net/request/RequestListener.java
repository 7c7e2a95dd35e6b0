package com.fentalix.tool.net.request;

/**
 * 第三方登录请求的监听: 开始, 取得用户资料, 结束.
 */
public interface RequestListener {

	void onBegin();

	void onRequest(RequestData data);

	void onEnd();
}
