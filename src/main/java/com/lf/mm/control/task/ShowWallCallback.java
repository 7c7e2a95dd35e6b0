package com.lf.mm.control.task;

import com.lf.mm.control.callback.IncomeCallback;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;
import com.sellevo.dr.sdk.DRSdk;

/**
 * 
 * @文件描述 积分墙展示回调
 */
final class ShowWallCallback implements IncomeCallback {

	private TaskDianruWall wall;

	ShowWallCallback(TaskDianruWall wall) {

		this.wall = wall;
	}

	public final void onError(int eid, String message) {
	}

	/**
	 * Logs an analytics event, then opens the offer wall. Errors are ignored.
	 */
	public final void onSuccess(Object object) {

		MobclickAgent.onEvent(wall.context, wall.context
				.getString(ResourceUtil.getStringId(wall.context,
						"open_integral_wall")), "点墙");
		DRSdk.showOfferWall(wall.context, 1);
	}
}
