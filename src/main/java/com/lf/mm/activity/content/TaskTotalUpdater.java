/*
 * Runnable that animates TaskActivity's income label. Each non-final run adds 0.01 to
 * pendingMoney, shows totalMoney minus the part of frozenMoney not yet counted, and schedules
 * another run until pendingMoney passes frozenMoney; the final run shows totalMoney.
 */
package com.lf.mm.activity.content;

final class TaskTotalUpdater implements Runnable {

	private final boolean showTotal;

	private TaskActivity activity;

	TaskTotalUpdater(TaskActivity activity, boolean showTotal) {
		this.activity = activity;
		this.showTotal = showTotal;
	}

	@Override
	public final void run() {
		if (showTotal) {
			activity.incomeText.setText("¥ "
					+ activity.incomeFormat.format(activity.totalMoney));
		} else {
			activity.pendingMoney+=0.01;
			if(activity.pendingMoney <= activity.frozenMoney) {
				// For example, total 10, frozen 0.05 and pending 0.02 display 9.97.
				double displayTotal = activity.totalMoney
						- activity.frozenMoney + activity.pendingMoney;
				activity.incomeText.setText("¥ "
						+ activity.incomeFormat.format(displayTotal));
				activity.scheduleRefresh(false);
			} else {
				activity.scheduleRefresh(true);
			}
		}
	}

}
