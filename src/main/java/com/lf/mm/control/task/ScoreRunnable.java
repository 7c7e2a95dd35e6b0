package com.lf.mm.control.task;

import android.content.Context;

import com.sellevo.dr.sdk.DRSdk;

/**
 * 
 * @文件描述 查询积分
 */
final class ScoreRunnable implements Runnable {

	private final Context context;

	ScoreRunnable(DelayedWallRunnable packer, Context context) {

		this.context = context;
	}

	public final void run() {
		// Each query gets a new wall and a key made of a fixed prefix plus the current time.
		DRSdk.getScore(
						context,
						new GetScoreCallback(new TaskDianruWall(context),
								"com.example.dianru.sign_"
										+ System.currentTimeMillis()));
	}
}
