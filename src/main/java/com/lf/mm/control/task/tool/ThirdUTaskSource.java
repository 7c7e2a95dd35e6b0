package com.lf.mm.control.task.tool;

import android.content.Context;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.task.model.TaskItem;

import java.util.ArrayList;

/**
 * The third-party offer wall source ("\u4e09\u6709", DiyOfferWallManager). Its ads are opened or
 * downloaded through the wall itself, so each round publishes no groups of its own.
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
		setTasks(new ArrayList());
		callback.onSuccess(true);
	}

	@Override
	public final int getPriority() {
		return 2;
	}
}
