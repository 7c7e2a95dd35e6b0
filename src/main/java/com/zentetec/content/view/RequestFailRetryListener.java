/*
 * Retry action for the request-failed view: it empties the message area, then runs refreshContent
 * to load or show the list again.
 */
package com.zentetec.content.view;

import com.lf.mm.view.tools.Action;

final class RequestFailRetryListener implements Action {
	
	private TaskListView owner;

	RequestFailRetryListener(TaskListView n1) {
		this.owner = n1;
    }

	@Override
	public final void perform() {
		owner.messageContainer.removeAllViews();
		owner.refreshContent();
	}

}
