/*
 * Starts an offer-wall download for a task whose tag holds an AppSummaryObject. It stores a
 * TaskHolder under the ad id in pendingByAdId so DiyAppListener can find the callback later. An
 * app that is already installed is opened and its entry dropped. An exception anywhere in the
 * outer block ends in callback.onError with the fixed message.
 */
package com.lf.mm.control.task;

import aga.fdf.grd.os.df.AppSummaryObject;
import aga.fdf.grd.os.df.DiyOfferWallManager;

import android.app.Activity;

import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.task.model.TaskItem;
import com.lf.mm.control.task.tool.ThirdUTaskSource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class DiyDownloader {
	final TaskDownload download;
	Map pendingByAdId;

	DiyDownloader(TaskDownload download) {
		this.download = download;
		this.pendingByAdId = new ConcurrentHashMap();
	}

	public final void startDiyDownload(TaskItem task, TaskCallback callback) {
		try {
			AppSummaryObject object = (AppSummaryObject) task.getTag();
			TaskHolder holder = new TaskHolder(callback,task);
			// getAdId is called on the tag before the null check below, so a null tag throws here
			// and is reported through the outer catch.
			this.pendingByAdId.put(object.getAdId(), holder);
			if (object != null) {
				DiyOfferWallManager.getInstance(this.download.context).openOrDownloadApp((Activity) this.download.context, object);
				if (PushUtils.isAppInstalled(this.download.context, task.getPackageName())) {
					TaskDownload.openInstalledApp(this.download, task, callback);
					// Dropping the entry means any later listener event for this ad id finds no
					// holder; the task is also removed from the shared task store.
					this.pendingByAdId.remove(object.getAdId());
					TaskDownload.taskStore.removeData(task);
				}
				try {
					// Exceptions from prepare or the status lookup are swallowed, so the listener
					// below is still registered.
					task.getPlatform().prepare();
					if (ThirdUTaskSource.getStatus(task) == -3) {
						task.setStatus(-3);
						if (callback != null) {
							// A -3 status from the third-party source completes the task at once,
							// and the listener is still registered afterwards.
							callback.onComplete(task);
						}
					}
				} catch (Exception e2) {
				}

				// Each call registers a new DiyAppListener, bound to this call's task.
				DiyOfferWallManager.getInstance(this.download.context).registerListener(new DiyAppListener(this,task));
			} else if (callback != null) {
				callback.onError(task, "\u4e0b\u8f7d\u5931\u8d25");
			}
		} catch (Exception e) {
			if (callback != null) {
				callback.onError(task, "\u4e0b\u8f7d\u5931\u8d25");
			}
		}

	}

}
