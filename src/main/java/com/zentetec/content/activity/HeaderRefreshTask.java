package com.zentetec.content.activity;

/**
 * Runs on a worker thread after the header reached the refreshing state: waits until the income
 * refresh ends, at most 5 s, then has MainHandler close the header on the main thread.
 */
final class HeaderRefreshTask implements Runnable {

	private final HeaderRefreshCallback callback;

	HeaderRefreshTask(HeaderRefreshCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		MainActivity activity = callback.activity;
		long end = System.currentTimeMillis() + 5000;
		while (activity.refreshing && System.currentTimeMillis() < end) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				break;
			}
		}
		activity.handler.sendEmptyMessage(1);
	}
}
