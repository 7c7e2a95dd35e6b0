package com.lf.mm.control.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lf.mm.control.money.IncomeManager;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskItem;
import com.lf.mm.control.task.tool.OwnTaskSource;

import cn.dow.android.DOW;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The DuoMeng offer wall (type 50, entry platform "duomeng"). While the wall is open, installed
 * packages are recorded and the wall's points are polled every 30 s (and once 10 s after the wall
 * is released); points found are consumed and credited as income for the newest installed app.
 */
public final class TaskDuoMengWall extends TaskBase {
	static AppRecord appRecord;
	private static WallPollThread pollThread;
	private static boolean enabled;

	TaskCallback listener;
	private TaskItem wallTask;

	public TaskDuoMengWall(Context context) {
		super(context);
	}

	/** Each load round checks whether the DuoMeng SDK is there. */
	public static void init() {
		try {
			Class.forName("cn.dow.android.DOW");
			enabled = true;
		} catch (ClassNotFoundException e) {
			enabled = false;
		}
	}

	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 * Needs "duomeng" in the entry intent's "platform" extra; any exception yields false.
	 */
	public static boolean isDuoMengTask(TaskItem task) {
		try {
			return "duomeng".equals(task.getTaskEntry().getIntent().getStringExtra("platform"));
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isDuomengTask(TaskItem task) {
		return isDuoMengTask(task);
	}

	public static boolean isWallTask(TaskItem task) {
		return isDuoMengTask(task);
	}

	/** Stops the polling and the package record; points earned meanwhile are checked once more. */
	public static void release(Context context) {
		if (appRecord != null) {
			context.getApplicationContext().unregisterReceiver(appRecord);
			if (pollThread != null) {
				pollThread.interrupt();
				pollThread = null;
			}
			new WallDelayThread(appRecord.wall, context.getApplicationContext()).start();
			appRecord = null;
		}
	}

	/** Asks the wall for its points; PointsConsumeListener consumes and credits them. */
	static void queryPoints(TaskDuoMengWall wall, Context context) {
		DOW.getInstance(context).checkPoints(context, new PointsConsumeListener(wall, context));
	}

	/** Credits points (hundredths) for an app installed from the wall. */
	static void postWallIncome(TaskDuoMengWall wall, Context context, String packageName, String label,
			String version, int points) {
		if (wall.wallTask == null) {
			TaskInfo platform = new TaskInfo();
			platform.setCompleted(true);
			platform.setTaskId("1");
			platform.setTypeId(5);
			platform.setTool(new OwnTaskSource(context));
			wall.wallTask = new TaskItem();
			wall.wallTask.setTaskId("1");
			wall.wallTask.setHomeTask(true);
			wall.wallTask.setPlatform(platform);
			List tasks = new ArrayList();
			tasks.add(wall.wallTask);
			platform.setTasks(tasks);
		}
		wall.wallTask.getPlatform().setPackageName(packageName);
		wall.wallTask.setPackageName(packageName);
		wall.wallTask.setTitle(label);
		wall.wallTask.setVersion(version);
		IncomeManager.getInstance(context).postTaskDataResult(wall.wallTask,
				new DecimalFormat("###.##", new DecimalFormatSymbols(Locale.US)).format(points / 100.0d), Boolean.FALSE, "多盟",
				new WallMainThreadCallback(wall));
	}

	@Override
	public final void setCallback(TaskCallback callback) {
		listener = callback;
	}

	@Override
	public final void start2() {
		Context app = context.getApplicationContext();
		if (appRecord == null) {
			appRecord = new AppRecord(this);
			IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
			filter.addDataScheme("package");
			app.registerReceiver(appRecord, filter);
		}
		if (pollThread == null) {
			pollThread = new WallPollThread(this, app);
			pollThread.start();
		}
		DOW.getInstance(context).showOffers(context);
	}

	@Override
	public final void stop() {
	}

	/** The packages installed while the wall is open; the newest is credited. */
	static final class AppRecord extends BroadcastReceiver {
		final List packageNames = new ArrayList();
		final TaskDuoMengWall wall;

		AppRecord(TaskDuoMengWall wall) {
			this.wall = wall;
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			if (intent.getData() != null) {
				packageNames.add(intent.getData().getSchemeSpecificPart());
			}
		}
	}
}
