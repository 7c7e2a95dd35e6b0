/*
 * Routes AppConnect download events to the TaskHolder stored in TaskDownloadHandler.pending under
 * the event's path, and posts the matching runnable to the download's handler.
 */
package com.lf.mm.control.task;

import com.lfwx.tools.AppListener;

final class DownloadAppListener extends AppListener {

	private TaskDownloadHandler manager;

	DownloadAppListener(TaskDownloadHandler manager) {
		this.manager = manager;
	}

	@Override
	public final void onDownloadStart(String url, String path) {
	}

	@Override
	public final void onDownloadFinish(String url, String path) {
		// remove rather than get, so finish or break is delivered at most once per entry; any
		// later event for the same path finds nothing.
		TaskHolder holder = (TaskHolder) manager.pending.remove(path);
		if (holder != null) {
			manager.download.handler.post(new DownloadFinishRunnable(this,
					holder));
		}
	}

	@Override
	public final void onDownloadBreak(int precent, String url, String path) {
		TaskHolder holder = (TaskHolder) manager.pending.remove(path);
		if (holder != null) {
			manager.download.handler
					.post(new DownloadBreakRunnable(this, holder));
		}
	}

	@Override
	public final void onGetDownloadPercent(int precent, String url, String path) {
		// get keeps the entry, so later progress events and the final finish or break can still
		// find it.
		TaskHolder holder = (TaskHolder) manager.pending.get(path);
		if (holder != null) {
			// Status -2 is set here on the callback's thread, before the posted progress runnable
			// runs.
			holder.task.setStatus(-2);
			manager.download.handler
					.post(new DownloadPercentRunnable(this, holder, precent));
		}
	}
}
