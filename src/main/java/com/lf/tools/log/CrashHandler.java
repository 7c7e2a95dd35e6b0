package com.lf.tools.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	public CrashHandler() {
		// Replaces the process-wide default handler without keeping the earlier one, so that one
		// is never called.
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	

	@Override
	public final void uncaughtException(Thread thread,
			Throwable throwable) {
		StringWriter stringWriter = new StringWriter();
		new PrintWriter(stringWriter);

		LogManager manager = LogManager.getInstance();
		String tag = LogManager.getInstance().getDefaultTag();
		stringWriter.toString();
		if (tag != null) {
			manager.containsTag(tag);
		}
	}
	
}
