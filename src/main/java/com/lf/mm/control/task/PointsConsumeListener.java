package com.lf.mm.control.task;

import android.content.Context;

import cn.dow.android.DOW;
import cn.dow.android.listener.DataListener;

/**
 * Hears the wall's points balance; any points are consumed, and WallResultListener credits them.
 */
final class PointsConsumeListener implements DataListener {
	final TaskDuoMengWall wall;
	private final Context context;

	PointsConsumeListener(TaskDuoMengWall wall, Context context) {
		this.wall = wall;
		this.context = context;
	}

	@Override
	public final void onError(String message) {
	}

	@Override
	public final void onResponse(Object... response) {
		double points = ((Number) response[0]).doubleValue();
		if (points > 0) {
			DOW.getInstance(context).consumePoints(context, points, new WallResultListener(this, context, points));
		}
	}
}
