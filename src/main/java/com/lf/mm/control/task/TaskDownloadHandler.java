/*
 * Starts a task's app download through AppConnect and tracks it until a download event arrives.
 * start stores a TaskHolder in pending, keyed by package name, which DownloadAppListener removes
 * again on finish or break. The task is finished at once if the app is already installed, and
 * completion is reported directly if an APK with the task's title is already saved.
 */
package com.lf.mm.control.task;

import android.os.Environment;

import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.task.model.TaskItem;
import com.lfwx.tools.AppConnect;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 任务下载处理器，封装下载、进度回调与完成/失败处理。
 */
final class TaskDownloadHandler {
	final TaskDownload download;

	/**
	 * A ConcurrentHashMap, so start and DownloadAppListener's callbacks can add, read and remove
	 * entries without extra locking.
	 */
	Map pending;

	TaskDownloadHandler(TaskDownload download) {
		this.download = download;
		pending = new ConcurrentHashMap();
	}

	public final void start(TaskItem item, TaskCallback callback) {
		pending.put(item.getPackageName(), new TaskHolder(callback, item));
		if (!PushUtils.isAppInstalled(download.context, item.getPackageName())) {
			AppConnect.getInstance(download.context).downloadAd_Pri(
					download.context, item.getZipPath(), item.getTitle());
		}
		// The saved APK is looked for as the title plus .apk in the public Downloads directory; a
		// title of Game gives Downloads/Game.apk.
		File loadFile = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
				item.getTitle() + ".apk");
		boolean isHaveSave = PushUtils.isApkFile(download.context,
				loadFile.getAbsolutePath());
		// Installed app: finish the task and drop both its pending entry and its record, so no
		// later download event reports it.
		if (PushUtils.isAppInstalled(download.context, item.getPackageName())) {
			TaskDownload.finishTask(download, item, callback);
			pending.remove(item.getPackageName());
			TaskDownload.records.removeData(item);
		} else if (!isHaveSave) {
			MobclickAgent.onEvent(
					download.context,
					download.context.getString(ResourceUtil.getStringId(download.context, "download_start")),
					item.getMainId());
			MobclickAgent.onEvent(
					download.context,
					download.context.getString(ResourceUtil.getStringId(download.context, "platform_download_start")),
					"万普");
		}
		// A saved APK reports completion synchronously on the caller's thread with status -3, not
		// through the handler as download events do.
		if (isHaveSave) {
			item.setStatus(-3);
			if (callback != null) {
				callback.onComplete(item);
			}
		}
		// A new DownloadAppListener is registered on every start. Each one reads this handler's
		// pending map.
		AppConnect.getInstance(download.context).setDownloadListener(
				new DownloadAppListener(this));
	}
}
