package com.lf.view.tools.imagecache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Worker threads shared by the network and file loads of one ImageRequestFactory.
 */
public class RequestQueue {

	private ExecutorService workers = Executors.newFixedThreadPool(3);

	public void add(Runnable task) {
		workers.execute(task);
	}
}
