/*
 * Posted to the main looper by DelayedTaskStarter, it asks DRSdk for the current score with the
 * wall's context, and a GetScoreCallback built from the wall and tag receives the result.
 */
package com.lf.mm.control.task;

import com.sellevo.dr.sdk.DRSdk;

final class ScoreQueryTask implements Runnable {
	private final String tag;
	private DelayedTaskStarter source;

	ScoreQueryTask(DelayedTaskStarter source, String tag) {
		this.source = source;
		this.tag = tag;
	}

	@Override
	public final void run() {
		DRSdk.getScore(this.source.owner.wall.context,
				new GetScoreCallback(this.source.owner.wall, this.tag));
	}
}
