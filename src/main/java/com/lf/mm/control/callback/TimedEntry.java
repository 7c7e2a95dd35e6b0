package com.lf.mm.control.callback;

/**
 * Base for entries timestamped at construction, which StaleEntryRemover drops after 5.5 seconds.
 */
public abstract class TimedEntry {
	long createdAt;
	boolean expired;

	public abstract void expire();

	public TimedEntry() {
		expired = false;
		createdAt = System.currentTimeMillis();
	}
}
