/*
 * Starts a DOW download for a task and records two holders for it. One goes in pendingByDownloadId
 * under the task id, read by DownloadProgressListener and DownloadCompleteNotifier; the other goes
 * in pendingByKey under the package name, cleared by ProgressThread. The task also becomes
 * TaskManager's current task. An installed app is opened, and an apk already in the public
 * Downloads folder completes the task at once. In every case a listener is still registered, and
 * the download is requested while the activity is not finishing.
 */
package com.lf.mm.control.task;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import cn.dow.android.DOW;

import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.task.model.TaskItem;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DownloadLauncher {
	Map pendingByDownloadId;
	Map pendingByKey;
	final TaskDownload download;

	public DownloadLauncher(TaskDownload download) {
		this.download = download;
		this.pendingByDownloadId = new ConcurrentHashMap();
		this.pendingByKey = new ConcurrentHashMap();
	}

	public final void startDownload(Context context, TaskItem task, TaskCallback callback) {
		// These are two distinct holders sharing one callback and task, so removing one map's
		// entry leaves the other map untouched.
		TaskHolder holderA = new TaskHolder(callback,task);
		TaskHolder holderB = new TaskHolder(callback,task);
		this.pendingByDownloadId.put(task.getTaskId(), holderA);
		this.pendingByKey.put(task.getPackageName(), holderB);
		TaskManager.getInstance(context).setCallback(callback);
		TaskManager.getInstance(context).setCurrentTask(task);
		// The file checked is named after the title plus ".apk", while ProgressThread looks for
		// the package name plus ".apk".
		File e = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
				task.getTitle()+".apk");
		// The apk check is made before the install check, so an installed app whose apk is present
		// is opened and also completed below.
		boolean result = PushUtils.isApkFile(context, e.getAbsolutePath());
		if (PushUtils.isAppInstalled(context, task.getPackageName())) {
			TaskDownload.openInstalledApp(this.download, task, callback);
			// Only the task-id entry is dropped here; the package-name entry in pendingByKey
			// stays.
			this.pendingByDownloadId.remove(task.getTaskId());
			TaskDownload.taskStore.removeData(task);
		} else if (!result) {
			MobclickAgent.onEvent(context, context.getString(ResourceUtil.getStringId(context, "download_start")), task.getMainId());
			MobclickAgent.onEvent(context, context.getString(ResourceUtil.getStringId(context, "platform_download_start")), "\u591a\u76df");
		}

		// Example: app not installed, valid apk present: no start events, status becomes -3,
		// onComplete fires, and the code still goes on to register a listener and request the
		// download.
		if (result) {
			task.setStatus(-3);
			if (callback != null) {
				callback.onComplete(task);
			}
		}

		DownloadProgressListener downloadListener = new DownloadProgressListener(this,task, context);
		DOW.getInstance(context).registerDownLoadListener(downloadListener);
		// context is cast to Activity, so any other Context type throws ClassCastException here.
		if (!((Activity) context).isFinishing()) {
			DOW.getInstance(context).download(context,Integer.valueOf(task.getTaskId()), task.getPackageName());
		}
	}

}
