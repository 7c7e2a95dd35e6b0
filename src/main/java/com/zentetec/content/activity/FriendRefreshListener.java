/*
 * On pull-to-refresh, empties the friend list, redraws the adapter and fetches again from the
 * start; after the clear the size is 0, so the page is 0 / 10 = 0.
 */
package com.zentetec.content.activity;

import com.lf.mm.control.friend.FriendListService;
import com.lf.mm.view.tools.RefreshListener;

final class FriendRefreshListener implements RefreshListener {

	private FriendActivity activity;

	FriendRefreshListener(FriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.friendList.clear();
		activity.adapter.notifyDataSetChanged();
		int page = activity.friendList.size() / 10;
		FriendListService.getInstance(activity).fetchFriends(page, 10, activity.dataCallback);
	}

}
