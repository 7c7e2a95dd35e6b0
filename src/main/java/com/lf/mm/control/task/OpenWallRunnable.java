/*
 * Records an analytics event for opening the points wall, named by the open_integral_wall string
 * resource. It then asks AppConnect to show the offers screen with the wall's context.
 */
package com.lf.mm.control.task;

import com.lfwx.tools.AppConnect;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 主线程打开万普积分墙。
 */
final class OpenWallRunnable implements Runnable {
    private OpenWallCallback callback;

    OpenWallRunnable(OpenWallCallback wallCallback) {
        callback = wallCallback;
	}

	@Override
	public final void run() {
		MobclickAgent.onEvent(
				callback.wall.context,
				callback.wall.context.getString(ResourceUtil.getStringId(
						callback.wall.context, "open_integral_wall")), "万墙");
		AppConnect.getInstance(callback.wall.context).showOffers(
				callback.wall.context);
	}
}
