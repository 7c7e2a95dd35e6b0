/*
 * Each task is its own DownloadManager listener: start enqueues its single request, the callbacks
 * update an optional progress notification with the URL's hash as its id and pass each event on to
 * the callback, and a successful ".apk" starts the install watch and, in auto mode, the installer.
 * cancel only sets a flag that the transfer checks between reads. The install receiver is
 * registered on the stored context and removed when its package arrives or when a newer watch
 * replaces it.
 */
package com.lf.controler.tools.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Downloads an APK to a file with progress, then hands it to the installer (auto mode). The
 * callback hears the download, the install of the package (PACKAGE_ADDED) and the start of its
 * activity after the install.
 */
public class MultiFunDownload implements DownloadListener2 {

	private static final String CHANNEL = "download";

	private Context context;
	/**
	 * One request object is used by every start of this task.
	 */
	private DownloadRequest request = new DownloadRequest();
	private boolean autoDownload = true;
	private boolean notifiable;
	private DownloadCallback callback;
	private BroadcastReceiver installReceiver;

	/**
	 * Overwrite is on, so a file left at the path is downloaded again rather than reused.
	 */
	MultiFunDownload(Context context, String url) {
		this.context = context;
		request.url = url;
		request.path = DownloadPathUtil.getFilePath(context, url);
		request.overwrite = true;
	}

	public void setAutoDownload(boolean auto) {
		autoDownload = auto;
	}

	/**
	 * Sets both aliases, so neither one holds an older path.
	 */
	public void setSavePath(String path) {
		request.path = path;
		request.filePath = path;
	}

	public void setNotifiable(boolean notifiable) {
		this.notifiable = notifiable;
	}

	public void setResumable(boolean resumable) {
		request.resumable = resumable;
	}

	public void setCallback(DownloadCallback callback) {
		this.callback = callback;
	}

	public void start() {
		// Clearing the flag lets a cancelled task be started again.
		request.cancelled = false;
		DownloadManager.getInstance(context).enqueue(request, this);
	}

	public void cancel() {
		request.cancelled = true;
	}

	@Override
	public void onDownloadStart(DownloadRequest request) {
		notifyProgress(0);
		if (callback != null) {
			callback.onDownloadStart(request);
		}
	}

	@Override
	public void onDownloadRefresh(DownloadRequest request, int progress) {
		notifyProgress(progress);
		if (callback != null) {
			callback.onDownloadRefresh(request, progress);
		}
	}

	@Override
	public void onDownloadPause(DownloadRequest request) {
		if (callback != null) {
			callback.onDownloadPause(request);
		}
	}

	@Override
	public void onDownloadOver(int code, DownloadRequest request, InputStream body) {
		// Removes the progress notification, which uses the same id.
		if (notifiable) {
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(request.url.hashCode());
		}
		// The callback takes over the body and must close it; without a callback it is closed
		// here.
		if (callback != null) {
			callback.onDownloadOver(code, request, body);
		} else if (body != null) {
			try {
				body.close();
			} catch (IOException e) {
			}
		}
		// An archive that cannot be parsed gives a null PackageInfo: the install is not watched,
		// but the installer still opens.
		if (code == DownloadManager.RESULT_SUCCESS && request.path.endsWith(".apk")) {
			PackageInfo info = context.getPackageManager().getPackageArchiveInfo(request.path, 0);
			if (info != null) {
				watchInstall(info.packageName);
			}
			if (autoDownload) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(request.path)), "application/vnd.android.package-archive");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Waits for the package of the APK to be installed, then opens it.
	 */
	private void watchInstall(final String packageName) {
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addDataScheme("package");
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				// The filter matches every package added, so other packages are ignored here.
				if (intent.getData() == null || !packageName.equals(intent.getData().getSchemeSpecificPart())) {
					return;
				}
				// Only the current receiver acts, and only once; a replaced receiver returns.
				synchronized (MultiFunDownload.this) {
					if (installReceiver != this) {
						return;
					}
					installReceiver = null;
				}
				ctx.unregisterReceiver(this);
				if (callback != null) {
					callback.onInstall(request);
				}
				Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(packageName);
				if (launch != null) {
					launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ctx.startActivity(launch);
					if (callback != null) {
						callback.onStartActivity(request);
					}
				}
			}
		};
		// A newer watch replaces and unregisters the older one, so one task holds one receiver at
		// most.
		synchronized (this) {
			if (installReceiver != null) {
				context.unregisterReceiver(installReceiver);
			}
			installReceiver = receiver;
			context.registerReceiver(receiver, filter);
		}
	}

	private void notifyProgress(int progress) {
		if (!notifiable) {
			return;
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// API 26 and later need a channel; creating one that already exists does nothing.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(request.url)
				.setProgress(100, progress, false).setOngoing(true);
		// Notifying with the same id updates the notification in place.
		manager.notify(request.url.hashCode(), builder.build());
	}
}
