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
		// Starts only once network time exists. It then adds the real time elapsed, deep sleep
		// included, after each one-second sleep and never returns.
		if (saveTime.netTime != 0L) {
			long last = SystemClock.elapsedRealtime();
			do {
				SystemClock.sleep(1000L);
				long now = SystemClock.elapsedRealtime();
				saveTime.netTime += now - last;
				last = now;
			} while (true);
		}
	}
}
