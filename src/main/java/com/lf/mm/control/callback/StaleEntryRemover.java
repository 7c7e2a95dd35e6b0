/*
 * When run, expires and removes each entry in the owner's list that is older than 5.5 seconds,
 * holding the list's lock throughout.
 */
package com.lf.mm.control.callback;

import java.util.ArrayList;
import java.util.List;

final class StaleEntryRemover implements Runnable {
	private LocationManager owner;

	StaleEntryRemover(LocationManager locationManger) {
		owner = locationManger;
	}

	@Override
	public final void run() {
		synchronized (owner.entries) {
			ArrayList<TimedEntry> removeList = new ArrayList<>();
			for (TimedEntry entry : (List<TimedEntry>) owner.entries) {
				// The time is read per entry. An entry created at t=0 is removed by any run from
				// t=5501 ms on.
				long now = System.currentTimeMillis();
				// 超过5.5秒的条目视为超时
				if (now - entry.createdAt > 5500L) {
					new LocationInfo(owner, (byte) 0).setPending(false);
					entry.expire();
					removeList.add(entry);
				}
			}

			// Removal waits until iteration ends.
			for (TimedEntry entry : removeList) {
				owner.removeEntry(entry);
			}
		}
	}
}
