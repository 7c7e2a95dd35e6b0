/*
 * Puts the friend list view back as the only child of the content area. It then fetches the page
 * after the friends already held (size / 10, so page 0 when empty) and shows the wait dialog while
 * it loads.
 */
package com.zentetec.content.activity;

import com.lf.mm.control.friend.FriendListService;
import com.lf.mm.view.tools.Action;

final class FriendViewListener implements Action {

	private FriendActivity activity;

	FriendViewListener(FriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void perform() {

		activity.contentLayout.removeAllViews();
		activity.contentLayout.addView(activity.listView);
		int page = activity.friendList.size() / 10;
		FriendListService.getInstance(activity).fetchFriends(page, 10, activity.dataCallback);
		activity.loadingDialog.show();
	}

}
