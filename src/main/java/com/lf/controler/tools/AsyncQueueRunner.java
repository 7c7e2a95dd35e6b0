/*
 * Worker loop: while the thread is not interrupted, it waits on the worker monitor if the queue is
 * empty, then removes and runs the head task.
 */
package com.lf.controler.tools;

/**
 * 异步队列处理线程
 * 
 */
final class AsyncQueueRunner implements Runnable {

	private AsyncEventProcessor processor;

	AsyncQueueRunner(AsyncEventProcessor asynceventprocessor) {
		processor = asynceventprocessor;
	}

	public final void run() {
		while (!Thread.interrupted())
			try {
				synchronized (processor.worker) {
					if (processor.tasks.size() == 0) {
						processor.worker.wait();
					}
				}
				((Runnable) processor.tasks.remove(0)).run();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
	}
}
