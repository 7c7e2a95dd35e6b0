/*
 * Turns download lifecycle callbacks into system broadcasts. Each event sends an Intent whose
 * action names the event, tagged with this app's package name and an id from the entry builder's
 * hashCode, so receivers can tell which app and entry it concerns. Refresh adds the progress value
 * and the finish event adds an isOk flag, while pause sends nothing.
 */
package com.lf.mm.control.task;

import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.entry.builder.EntryIntentBuilder;
import com.lf.controler.tools.download.DownloadCallback;
import com.lf.controler.tools.download.DownloadRequest;

import java.io.InputStream;

final class DownloadBroadcaster implements DownloadCallback {
	private final Context context;
	private final EntryIntentBuilder entry;

	/**
	 * The download argument is not stored, so only context and entry feed the intents.
	 */
	DownloadBroadcaster(TaskDownload download, Context context,
			EntryIntentBuilder entry) {
		this.context = context;
		this.entry = entry;
	}

	@Override
	public final void onDownloadOver(int status, DownloadRequest request,
			InputStream stream) {
		Intent intent = new Intent("do.task.over");
		intent.putExtra("tag", this.context.getPackageName());
		// Using hashCode means start, refresh, install and finish events for the same entry object
		// carry the same id.
		intent.putExtra("id", this.entry.hashCode());
		// isOk is true only when status equals -3, so every other status is broadcast as a
		// failure.
		intent.putExtra("isOk", status == -3);
		this.context.sendBroadcast(intent);
	}

	@Override
	public final void onDownloadPause(DownloadRequest request) {
	}

	@Override
	public final void onDownloadRefresh(DownloadRequest request, int progress) {
		Intent intent = new Intent("do.task.refresh");
		intent.putExtra("tag", this.context.getPackageName());
		intent.putExtra("id", this.entry.hashCode());
		intent.putExtra("progress", progress);
		this.context.sendBroadcast(intent);
	}

	@Override
	public final void onDownloadStart(DownloadRequest request) {
		Intent intent = new Intent("do.task.start");
		intent.putExtra("tag", this.context.getPackageName());
		intent.putExtra("id", this.entry.hashCode());
		this.context.sendBroadcast(intent);
	}

	@Override
	public final void onInstall(DownloadRequest request) {
		Intent intent = new Intent("do.task.install");
		intent.putExtra("tag", this.context.getPackageName());
		intent.putExtra("id", this.entry.hashCode());
		this.context.sendBroadcast(intent);
	}

	@Override
	public final void onStartActivity(DownloadRequest request) {
		Intent intent = new Intent("do.task.startactivity");
		intent.putExtra("tag", this.context.getPackageName());
		intent.putExtra("id", this.entry.hashCode());

		this.context.sendBroadcast(intent);
	}
}
