/*
 * Dismisses the activity's progress dialog when run, and does nothing if the dialog was never
 * created.
 */
package com.zentetec.content.activity;

/**
 * Closes the "checking the task" dialog.
 */
final class DismissTipRunnable implements Runnable {
	private final TaskActivity activity;

	DismissTipRunnable(TaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}
}
