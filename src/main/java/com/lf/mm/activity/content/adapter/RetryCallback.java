/*
 * Retry action for the failure view: sends empty message 1 to the pager's handler.
 */
package com.lf.mm.activity.content.adapter;

import com.lf.mm.view.tools.Action;

final class RetryCallback implements Action {

	private IncomePagerAdapter pager;

	RetryCallback(IncomePagerAdapter pager) {
		this.pager = pager;
	}

	@Override
	public void perform() {
		pager.handler
				.sendEmptyMessage(1);
	}

}
