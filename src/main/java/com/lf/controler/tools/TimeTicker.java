package com.lf.controler.tools;

import android.os.SystemClock;

/**
 * This task increases the time
 * 
 */
final class TimeTicker implements Runnable {
	private SaveTime saveTime;

	TimeTicker(SaveTime time) {
		saveTime = time;
	}

	public final void run() {
		// Starts only once network time exists. It then adds 1000 ms per one-second sleep and
		// never returns.
		if (saveTime.netTime != 0L) {
			do {
				saveTime.netTime += 1000L;
				SystemClock.sleep(1000L);
			} while (true);
		}
	}
}
