/*
 * After the points wall closes, waits eight seconds on its own thread. It then asks AppConnect for
 * the points total and lets a WapsDelayedRewardListener, labelled as a make-up reward, decide what
 * to award.
 */
package com.lf.mm.control.task;

import android.content.Context;

import com.lfwx.tools.AppConnect;

/**
 * 延迟查询积分确认发放情况。
 */
final class DelayedPointsQuery implements Runnable {
    private WapsCloseListener listener;

    private final Context context;

	DelayedPointsQuery(WapsCloseListener closeListener, Context context) {
        listener = closeListener;
		this.context = context;
	}
    
    @Override
	public final void run() {
		try {
			Thread.sleep(8000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// The order id is a fixed prefix plus the current millisecond time, so each query carries
		// its own id.
		AppConnect
				.getInstance(context)
				.getPoints(
						new WapsDelayedRewardListener(listener.wall, context,
								"com.example.waps.sign_"
										+ System.currentTimeMillis(), "补收益"));
	}
}
