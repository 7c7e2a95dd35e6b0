package com.lf.mm.control.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.hualfling.DevInit;
import com.lf.controler.tools.download.DownloadPathUtil;
import com.lf.controler.tools.download.DownloadTaskFactory;
import com.lf.controler.tools.download.MultiFunDownload;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.money.IncomeManager;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.task.model.TaskItem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Download step of a task (type 10, and 101/102 while the app is missing). The platform of the item
 * chooses the path: the DuoMeng, Waps, DianLe and third-party walls download through their SDKs
 * (DianLe's download is watched in the Downloads folder), own tasks are downloaded here. An app
 * that is already installed is opened and its step is credited at once.
 */
public final class TaskDownload extends TaskBase {
	/** The store of pending task records (files/taskdata/omiss_record), under two names. */
	static TaskStore taskStore;
	static TaskStore records;
	static DownloadLauncher launcher;
	private static DownloadReceiver receiver;

	final Handler handler = new Handler(Looper.getMainLooper());
	TaskCallback listener;
	/** Posts the income of a finished step. */
	final TaskDownload downloader = this;

	public TaskDownload(Context context) {
		super(context);
		if (taskStore == null) {
			taskStore = new TaskStore(context.getApplicationContext());
			records = taskStore;
		}
	}

	@Override
	public final void setCallback(TaskCallback callback) {
		listener = callback;
	}

	@Override
	public final void start2() {
		TaskItem item = taskInfo;
		if (item == null) {
			return;
		}
		String extra = item.getPlatform() == null ? "" : item.getPlatform().getExtra();
		if ("\u591a\u76df".equals(extra)) {
			launcher = new DownloadLauncher(this);
			launcher.startDownload(context, item, listener);
		} else if ("\u4e07\u666e".equals(extra)) {
			new TaskDownloadHandler(this).start(item, listener);
		} else if ("\u4e09\u6709".equals(extra)) {
			new DiyDownloader(this).startDiyDownload(item, listener);
		} else if (PushUtils.isAppInstalled(context, item.getPackageName())) {
			openInstalledApp(this, item, listener);
		} else if ("\u70b9\u4e50".equals(extra)) {
			if (launcher == null) {
				launcher = new DownloadLauncher(this);
			}
			TaskHolder holder = new TaskHolder(listener, item);
			ProgressThread thread = new ProgressThread(this);
			thread.holder = new TaskHolder(new AddPointsListener(launcher, holder, item), item);
			thread.start();
			DevInit.download(context, item.getZipPath());
		} else {
			startOwnDownload(item);
		}
	}

	/** Downloads the item's apk; the DownloadBroadcaster's events come back to DownloadReceiver. */
	private void startOwnDownload(TaskItem item) {
		String path = DownloadPathUtil.getFilePath(context, item.getZipPath());
		if (PushUtils.isApkFile(context, path)) {
			item.setStatus(-3);
			if (listener != null) {
				listener.onComplete(item);
			}
			PushUtils.installApk(context, path);
			return;
		}
		if (receiver == null) {
			receiver = new DownloadReceiver(context.getApplicationContext());
			IntentFilter filter = new IntentFilter();
			filter.addAction("do.task.start");
			filter.addAction("do.task.refresh");
			filter.addAction("do.task.over");
			filter.addAction("do.task.install");
			filter.addAction("do.task.startactivity");
			context.getApplicationContext().registerReceiver(receiver, filter);
		}
		receiver.holders.put(Integer.valueOf(item.getTaskEntry().hashCode()), new TaskHolder(listener, item));
		item.setStatus(-2);
		// MultiFunDownload also tells of the app's install (do.task.install), which credits the step
		MultiFunDownload download = DownloadTaskFactory.getInstance(context).createDownload(item.getZipPath());
		download.setAutoDownload(false);
		download.setCallback(new DownloadBroadcaster(this, context, item.getTaskEntry()));
		download.start();
	}

	@Override
	public final void stop() {
	}

	/** The app is installed: open it, then credit the step (TaskExecutor) and tell the listener. */
	static void openInstalledApp(TaskDownload download, TaskItem task, TaskCallback callback) {
		Intent intent = PushUtils.getLaunchIntent(download.context, task.getPackageName());
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				download.context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		task.setStatus(-3);
		new TaskExecutor(download, task, task, callback).onComplete(task);
	}

	static void finishTask(TaskDownload download, TaskItem task, TaskCallback callback) {
		openInstalledApp(download, task, callback);
	}

	final void submitIncome(TaskItem item, IncomeCallback callback) {
		IncomeManager.getInstance(context).postTaskResult(item, callback);
	}

	final void submitShareIncome(TaskItem item, String money, boolean isDownload, String platform,
			IncomeCallback callback) {
		IncomeManager.getInstance(context).postTaskDataResult(item, money, Boolean.valueOf(isDownload),
				platform, callback);
	}

	/** Pending task records kept under files/taskdata/omiss_record, one file per package. */
	static final class TaskStore {
		private final Context context;

		TaskStore(Context context) {
			this.context = context;
		}

		final void removeData(TaskItem task) {
			PushUtils.deleteTaskRecord(context, task);
		}
	}

	/**
	 * Hears the own downloads' broadcasts and hands them to the item's holder, matched by the
	 * entry's hash ("id") among this app's broadcasts ("tag").
	 */
	static final class DownloadReceiver extends BroadcastReceiver {
		final Map holders = new ConcurrentHashMap();
		private final Context context;
		private final Handler handler = new Handler(Looper.getMainLooper());

		DownloadReceiver(Context context) {
			this.context = context;
		}

		@Override
		public final void onReceive(Context c, Intent intent) {
			if (!context.getPackageName().equals(intent.getStringExtra("tag"))) {
				return;
			}
			Integer id = Integer.valueOf(intent.getIntExtra("id", 0));
			TaskHolder holder = (TaskHolder) holders.get(id);
			if (holder == null) {
				return;
			}
			String action = intent.getAction();
			if ("do.task.refresh".equals(action)) {
				holder.task.setStatus(-2);
				if (holder.listener != null) {
					handler.post(new ProgressReporter(this, holder, intent.getIntExtra("progress", 0)));
				}
			} else if ("do.task.over".equals(action)) {
				boolean ok = intent.getBooleanExtra("isOk", false);
				String path = DownloadPathUtil.getFilePath(context, holder.task.getZipPath());
				if (ok && !PushUtils.isApkFile(context, path)) {
					handler.post(new ParseErrorNotifier(this, context));
					ok = false;
				}
				handler.post(new DownloadResultNotifier(this, ok, holder));
				if (ok) {
					PushUtils.installApk(context, path);
				} else {
					holders.remove(id);
				}
			} else if ("do.task.install".equals(action)) {
				if (!PushUtils.isAppInstalled(context, holder.task.getPackageName())) {
					return;
				}
				holders.remove(id);
				IncomeManager.getInstance(context).postTaskResult(holder.task, new EmptyDownloadCallback(this));
			}
		}
	}
}
