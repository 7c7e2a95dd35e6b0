package com.lf.mm.control.task;

import java.util.List;

/**
 * 
 * @文件描述 短信接受字段监听
 */
final class SmsContentListener implements SmsListCallback {

	private TaskCondition owner;

	SmsContentListener(TaskCondition packer) {

		owner = packer;
	}

	/**
	 * Overwrites the owner's record list, which tryComplete scans on its next call.
	 */
	public final void onListLoaded(List smsList) {

		owner.smsRecords = smsList;
	}
}
