package com.lf.mm.control.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.lf.mm.control.task.model.TaskItem;
import com.lfwx.tools.AppConnect;

import java.util.ArrayList;
import java.util.List;

/**
 * The Waps offer wall (type 50, entry platform "waps"). Opening it stores the points balance as
 * the baseline; each app installed from the wall is checked 20 s later, and the wall's close 8 s
 * later. A gain over the baseline is credited as income (WapsRewardListener).
 */
public final class TaskWapsWall extends TaskBase {
	static PackageReceiver pkgReceiver;
	static Thread thread;
	static int pointsBalance;

	TaskCallback listener;
	Handler handler = new Handler(Looper.getMainLooper());
	TaskItem wapsTask;

	public TaskWapsWall(Context context) {
		super(context);
	}

	public static boolean isWallTask(TaskItem task) {
		return isWapsTask(task);
	}

	/**
	 * Needs "waps" in the entry intent's "platform" extra; any exception yields false.
	 */
	public static boolean isWapsTask(TaskItem task) {
		try {
			return "waps".equals(task.getTaskEntry().getIntent().getStringExtra("platform"));
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isEnabled(Context context) {
		try {
			Class.forName("com.lfwx.tools.AppConnect");
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	static void clearPkgReceiver(PackageReceiver receiver) {
		pkgReceiver = receiver;
	}

	static void clearThread(Thread t) {
		thread = t;
	}

	/** Credits the gain and moves the baseline past it. */
	static void awardPoints(TaskWapsWall wall, String packageName, int amount, String title) {
		pointsBalance += amount;
		AppConnect.getInstance(wall.context).getPoints(new WapsRewardListener(wall, packageName, title, amount));
	}

	@Override
	public final void setCallback(TaskCallback callback) {
		listener = callback;
	}

	@Override
	public final void start2() {
		Context app = context.getApplicationContext();
		if (pkgReceiver == null) {
			pkgReceiver = new PackageReceiver();
			IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
			filter.addDataScheme("package");
			app.registerReceiver(pkgReceiver, filter);
		}
		if (thread == null) {
			thread = new WapsQueueThread(this, app);
			thread.start();
		}
		AppConnect.getInstance(context).setDownloadListener(new WapsCloseListener(this, context));
		AppConnect.getInstance(context).getPoints(new WapsPointsListener(this, new OpenWallCallback(this)));
	}

	@Override
	public final void stop() {
	}

	/** Collects the packages installed while the wall is open. */
	static final class PackageReceiver extends BroadcastReceiver {
		final List pendingOrderIds = new ArrayList();

		@Override
		public final void onReceive(Context context, Intent intent) {
			if (intent.getData() != null) {
				pendingOrderIds.add(intent.getData().getSchemeSpecificPart());
			}
		}
	}
}
