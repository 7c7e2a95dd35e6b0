/*
 * Reports a null result to the callback on whichever thread runs the task.
 */
package com.lf.view.tools.imagecache;

final class NullSourceTask implements Runnable {

	private final ValueCallback callback;

	NullSourceTask(NullSourceLoader loader, ValueCallback callback) {
		this.callback = callback;
	}

	public final void run() {
		callback.onResult(null);
	}
}
