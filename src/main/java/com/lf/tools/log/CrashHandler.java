/*
 * Installs itself as the process-wide default uncaught-exception handler when constructed. For
 * each uncaught throwable it prints the stack trace to standard error and reads LogManager's
 * default tag. It then passes the throwable to whichever handler was the default before it.
 */
package com.lf.tools.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	private final Thread.UncaughtExceptionHandler previousHandler;

	public CrashHandler() {
		// Replaces the process-wide default handler, keeping the earlier one so that it is
		// still called.
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	

	@Override
	public final void uncaughtException(Thread thread,
			Throwable throwable) {
		StringWriter stringWriter = new StringWriter();
		// The StringWriter collects the whole trace, causes included, so it can be printed as one
		// string.
		throwable.printStackTrace(new PrintWriter(stringWriter, true));

		LogManager manager = LogManager.getInstance();
		String tag = LogManager.getInstance().getDefaultTag();
		System.err.println(stringWriter.toString());
		if (tag != null) {
			manager.containsTag(tag);
		}
		// This is null when no default handler existed at construction time.
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, throwable);
		}
	}
	
}
