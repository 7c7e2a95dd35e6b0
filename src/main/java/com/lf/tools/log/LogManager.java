package com.lf.tools.log;

import java.util.ArrayList;

public final class LogManager {
	private ArrayList tags;

	/**
	 * The first getInstance call installs CrashHandler as the default handler. Index 0 is
	 * "Velnemex", which getDefaultTag returns.
	 */
	private LogManager() {
		new LogManagerHolder(this);
		this.tags = new ArrayList();
		this.tags.add("Velnemex");
		getDefaultTag();
		new CrashHandler();
	}

	private static LogManager instance = null;

	public static LogManager getInstance() {
		if (instance == null) {
			instance = new LogManager();
		}
		return instance;
	}

	/**
	 * Null tags are ignored; message is not read.
	 */
	public final void reportTag(String tag,
			String message) {
		if (tag != null)
			containsTag(tag);
	}

	public final boolean containsTag(String tag) {
		return this.tags.contains(tag);
	}

	public final String getDefaultTag() {
		return (String) this.tags.get(0);
	}

}
