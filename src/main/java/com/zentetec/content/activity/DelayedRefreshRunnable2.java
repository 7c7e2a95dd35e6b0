package com.zentetec.content.activity;

/**
 * Starts moving the finished card away, once the screen is laid out.
 */
final class DelayedRefreshRunnable2 implements Runnable {
	private final TaskActivity activity;

	DelayedRefreshRunnable2(TaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.startMoveAnimation();
	}
}
