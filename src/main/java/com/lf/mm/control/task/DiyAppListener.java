/*
 * Receives offer-wall download events for one task and forwards them to the main thread through
 * the handler of the owning DiyDownloader's TaskDownload. The downloader's shared pendingByAdId
 * map links ad ids to holders. Failure and success remove the entry, so each ends at most once,
 * while progress only reads it. Start events only log analytics.
 */
package com.lf.mm.control.task;

import aga.fdf.grd.os.df.DiyAppNotify;

import com.lf.mm.control.task.model.TaskItem;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

final class DiyAppListener implements DiyAppNotify {
	
	private DiyDownloader downloader;
	private final TaskItem task;
	
	DiyAppListener(DiyDownloader ddr, TaskItem task) {
		this.downloader = ddr;
		this.task = task;
	}

	@Override
	public final void onDownloadFailed(int adId) {
		// Removing instead of reading means a second failure, or a success after this failure,
		// finds null for the same ad id and posts nothing.
		TaskHolder holder = (TaskHolder) this.downloader.pendingByAdId.remove(adId);
		if (holder != null) {
			this.downloader.download.handler.post(new DiyFailureNotifier(this, holder));
		}
	}

	@Override
	public final void onDownloadProgressUpdate(int adId, long downloadedSize, 
			long totalSize, int progress, long speed) {
		TaskHolder holder = (TaskHolder) this.downloader.pendingByAdId.get(adId);
		if (holder != null) {
			// The status is set before posting, so it is already -2 when the posted
			// DiyProgressNotifier calls back.
			holder.task.setStatus(-2);
			this.downloader.download.handler.post(new DiyProgressNotifier(this, holder, progress));
		}
	}

	@Override
	public final void onDownloadStart(int adId) {
		// The adId argument is not used here: every start event received logs two events, and the
		// second names the task passed at construction.
		MobclickAgent.onEvent(this.downloader.download.context, this.downloader.download.context.getString(ResourceUtil.getStringId(this.downloader.download.context, "platform_download_start")), "\u4e09\u6709");
		MobclickAgent.onEvent(this.downloader.download.context, this.downloader.download.context.getString(ResourceUtil.getStringId(this.downloader.download.context, "download_start")), task.getMainId());
	}

	@Override
	public final void onDownloadSuccess(int adId) {
		TaskHolder holder = (TaskHolder) this.downloader.pendingByAdId.remove(adId);
		if (holder != null) {
			this.downloader.download.handler.post(new DiySuccessNotifier(this, holder));
		}
	}

	@Override
	public final void onInstallSuccess(int adId) {
	}
}
