package com.lf.mm.control.task.tool;

import android.content.Context;

import com.lf.mm.control.callback.IncomeCallback;

import java.util.ArrayList;

/**
 * The Waps ("\u4e07\u666e") source. Its wall is one own task item (type "50"), so it publishes no
 * groups.
 */
public final class TaskChecker extends TaskSource {

	public TaskChecker(Context context) {
		super(context);
	}

	@Override
	public final String getName() {
		return "Waps";
	}

	@Override
	public final boolean isAvailable() {
		return true;
	}

	@Override
	public final void execute(Context context, IncomeCallback callback) {
		setTasks(new ArrayList());
		callback.onSuccess(true);
	}

	@Override
	public final int getPriority() {
		return 3;
	}
}
