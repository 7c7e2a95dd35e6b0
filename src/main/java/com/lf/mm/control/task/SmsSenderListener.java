package com.lf.mm.control.task;

import java.util.List;

final class SmsSenderListener implements SmsListCallback {

	private TaskCondition owner;

	SmsSenderListener(TaskCondition packer) {

		owner = packer;
	}

	/**
	 * Replaces the owner's records; the owner reads them on its next check.
	 */
	public final void onListLoaded(List smsList) {

		owner.smsRecords = smsList;
	}
}
