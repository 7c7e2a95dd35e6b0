/*
 * On the worker thread, drops queued tasks and interrupts it, so the runner's loop exits.
 */
package com.lf.controler.tools;

/**
 * 异步队列停止任务
 * 
 */
final class AsyncQueueStopper implements Runnable {
	private AsyncEventProcessor processor;

	AsyncQueueStopper(AsyncEventProcessor asynceventprocessor) {
		processor = asynceventprocessor;
	}

	public final void run() {
		processor.tasks.clear();
		processor.worker.interrupt();
	}
}
