package com.lf.mm.control.task.tool;

import android.content.Context;

import aga.fdf.grd.os.df.AppSummaryObject;
import aga.fdf.grd.os.df.DiyOfferWallManager;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The third-party offer wall source ("\u4e09\u6709", DiyOfferWallManager). Each round publishes the
 * wall's ads, one group each whose download step carries the ad, opened or downloaded through the
 * wall itself.
 */
public final class ThirdUTaskSource extends TaskSource {

	public ThirdUTaskSource(Context context) {
		super(context);
	}

	/**
	 * The item's download state after its group's prepare(): -3 downloaded, -2 downloading, -1 not.
	 */
	public static int getStatus(TaskItem task) {
		return task.getStatus();
	}

	@Override
	public final String getName() {
		return "ThirdU";
	}

	@Override
	public final boolean isAvailable() {
		try {
			Class.forName("aga.fdf.grd.os.df.DiyOfferWallManager");
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	@Override
	public final void execute(Context context, IncomeCallback callback) {
		List tasks = new ArrayList();
		for (AppSummaryObject ad : DiyOfferWallManager.getInstance(context).getOfferWallAdList()) {
			TaskInfo task = new TaskInfo();
			task.setTaskId("diy_" + ad.getAdId());
			task.setTitle(ad.getAppName());
			task.setIcon(ad.getIconUrl());
			task.setPackageName(ad.getPackageName());
			task.setTool(this);
			task.setTypeId(1);
			task.setMoney(ad.getPoints() / 100.0D);
			TaskItem download = new TaskItem();
			download.setTaskId("1");
			download.setTypeId("10");
			download.setTitle(ad.getAppName());
			download.setPackageName(ad.getPackageName());
			download.setSonMoney(String.valueOf(ad.getPoints() / 100.0D));
			download.setTag(ad);
			download.setStatus(-1);
			download.setPlatform(task);
			List items = new ArrayList();
			items.add(download);
			task.setTasks(items);
			tasks.add(task);
		}
		setTasks(tasks);
		callback.onSuccess(true);
	}

	@Override
	public final int getPriority() {
		return 2;
	}
}
