package com.lf.mm.control.task.tool;

import android.content.Context;

import com.lf.mm.control.callback.IncomeCallback;

import java.util.ArrayList;

/**
 * The app's own ("\u81ea\u5bb6") source as the tool of a wall reward group that the app builds itself.
 * It loads nothing: its groups are made on the spot.
 */
public final class OwnTaskSource extends TaskSource {

	public OwnTaskSource(Context context) {
		super(context);
	}

	@Override
	public final String getName() {
		return "\u81ea\u5bb6";
	}

	@Override
	public final boolean isAvailable() {
		return false;
	}

	@Override
	public final void execute(Context context, IncomeCallback callback) {
		setTasks(new ArrayList());
		callback.onSuccess(true);
	}

	@Override
	public final int getPriority() {
		return 0;
	}
}
